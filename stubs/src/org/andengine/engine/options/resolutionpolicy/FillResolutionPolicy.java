// Stand-in for AndEngine's FillResolutionPolicy: the view fills the surface.
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
}
