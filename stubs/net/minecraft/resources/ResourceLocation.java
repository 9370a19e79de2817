// Stand-in of Minecraft (the game brings the real one): an id, namespace:path.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
