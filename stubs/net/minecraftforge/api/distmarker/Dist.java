// Stand-in of Forge (the game brings the real one): the side that code runs on.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
