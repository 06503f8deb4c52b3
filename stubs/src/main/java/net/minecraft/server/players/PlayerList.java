// Stand-in for the game's list of players on the server, and who is an operator.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<UUID> ops = new HashSet<>();

    public List<ServerPlayer> getPlayers() { return players; }

    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer player : players) if (player.getUUID().equals(id)) return player;
        return null;
    }

    public void add(ServerPlayer player) { players.add(player); }

    public void remove(ServerPlayer player) { players.remove(player); }

    /**
     * Only adds the id to a set; the game also saves the op list and resends permissions.
     */
    public void op(ServerPlayer player) { ops.add(player.getUUID()); }

    public boolean isOp(ServerPlayer player) { return ops.contains(player.getUUID()); }
}
