// Stand-in for Fabric Loader.
package net.fabricmc.loader.api;

public class FabricLoader {
	public static FabricLoader getInstance() { return new FabricLoader(); }
	/**
	 * Reads the standin.gameDir property, defaulting to run.
	 */
	public java.nio.file.Path getConfigDir() { return java.nio.file.Path.of(System.getProperty("standin.gameDir", "run"), "config"); }
}
