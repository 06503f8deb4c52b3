// Stand-in for the game's interface of the same name: a list of holders, given directly or bound
// to a tag.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.tags.TagKey;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    Stream<Holder<T>> stream();

    int size();

    Holder<T> get(int index);

    boolean contains(Holder<T> holder);

    Optional<TagKey<T>> unwrapKey();

    @Override default Iterator<Holder<T>> iterator() { return stream().iterator(); }

    static <T> HolderSet<T> direct(List<? extends Holder<T>> holders) {
        return new Direct<>(new ArrayList<>(holders));
    }

    @SafeVarargs
    static <T> HolderSet<T> direct(Holder<T>... holders) {
        return direct(List.of(holders));
    }

    static <T> HolderSet<T> empty() {
        return new Direct<>(List.of());
    }

    abstract class ListBacked<T> implements HolderSet<T> {
        protected abstract List<Holder<T>> contents();

        @Override public Stream<Holder<T>> stream() { return contents().stream(); }
        @Override public int size() { return contents().size(); }
        @Override public Holder<T> get(int index) { return contents().get(index); }

        @Override public boolean contains(Holder<T> holder) {
            for (Holder<T> entry : contents()) {
                if (entry == holder || entry.is(holder)) return true;
            }
            return false;
        }
    }

    final class Direct<T> extends ListBacked<T> {
        private final List<Holder<T>> contents;

        Direct(List<Holder<T>> contents) { this.contents = contents; }

        @Override protected List<Holder<T>> contents() { return contents; }
        @Override public Optional<TagKey<T>> unwrapKey() { return Optional.empty(); }
        @Override public String toString() { return "DirectSet" + contents; }
    }

    final class Named<T> extends ListBacked<T> {
        private final TagKey<T> key;
        /**
         * Starts empty, so an unbound tag reads as empty, where the game throws on reading an
         * unbound tag.
         */
        private List<Holder<T>> contents = List.of();

        public Named(TagKey<T> key) { this.key = key; }

        public TagKey<T> key() { return key; }

        void bind(List<Holder<T>> contents) { this.contents = List.copyOf(contents); }

        @Override protected List<Holder<T>> contents() { return contents; }

        /**
         * Also matches by contents, where the game asks only whether the holder itself carries
         * this tag.
         */
        @Override public boolean contains(Holder<T> holder) { return holder.is(key) || super.contains(holder); }

        @Override public Optional<TagKey<T>> unwrapKey() { return Optional.of(key); }
        @Override public String toString() { return "NamedSet(" + key + ")" + contents; }
    }
}
