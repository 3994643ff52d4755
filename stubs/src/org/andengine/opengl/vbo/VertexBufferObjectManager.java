// Stand-in for AndEngine's VertexBufferObjectManager: no buffers are made.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
