/* Stand-in for the cocos2d-x engine's Cocos2dxGLSurfaceView: the GLSurfaceView the engine renders into.
   No renderer is set here; the engine's renderer is not in this project. */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}
}
