// Stand-in for AndEngine's GLState.
package org.andengine.opengl.util;

public class GLState { }
