// Stand-in for Fabric Loader: the loader's folders. The config folder is run/config in the working
// folder, unless the fabric.configDir system property points elsewhere.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return Path.of(System.getProperty("fabric.configDir", "run/config"));
    }
}
