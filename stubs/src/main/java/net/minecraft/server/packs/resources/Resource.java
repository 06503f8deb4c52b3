// Stand-in for the game's resource: one file of a pack (here a classpath root), opened on demand.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class Resource {
    private final String sourcePackId;
    private final URL location;

    public Resource(String sourcePackId, URL location) {
        this.sourcePackId = sourcePackId;
        this.location = location;
    }

    public String sourcePackId() { return sourcePackId; }

    public InputStream open() throws IOException { return location.openStream(); }

    public BufferedReader openAsReader() throws IOException {
        return new BufferedReader(new InputStreamReader(open(), StandardCharsets.UTF_8));
    }
}
