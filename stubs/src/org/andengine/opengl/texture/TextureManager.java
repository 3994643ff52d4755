// Stand-in for AndEngine's TextureManager: no textures reach a GPU.
package org.andengine.opengl.texture;

public class TextureManager {
}
