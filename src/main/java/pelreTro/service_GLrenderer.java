/*
 * Draws service_Character onto the overlay's GL surface and runs a two-frame shutdown. Once
 * service_ServiceGlobal.bRecycle is set, the next frame frees the character's bitmaps and sets
 * bRecycleEnd. The frame after that asks the activity to stop the service view.
 */
package pelreTro;

import android.content.Context;
import android.opengl.GLSurfaceView;

import baseClass.Global;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import mainSrc.GlobalSaveData;

public class service_GLrenderer implements GLSurfaceView.Renderer
{
	public service_Character m_char;
		
	public service_GLrenderer(Context context)
	{
		// Both flags start cleared so a new renderer draws normally.
		service_ServiceGlobal.bRecycle = false;
		service_ServiceGlobal.bRecycleEnd = false;
		
		m_char = new service_Character();
	}
	

	public void onDrawFrame(GL10 gl)
	{
		if(service_ServiceGlobal.bRecycleEnd) Global.GetInstance().m_activity.StopServiceViewRE3();
		else
		{
			if(!service_ServiceGlobal.bRecycle)
			{
				gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
				gl.glLoadIdentity();
				gl.glTranslatef(0, 0, -0);
					
				m_char.draw(gl);
			}
			else
			{
				m_char.recycleBitmap();
				service_ServiceGlobal.bRecycleEnd = true;
			}
		}
	}

	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		int Size = GlobalSaveData.GetInstance().SetSize();

		// The viewport is the whole surface. The ortho goes onto the modelview matrix, which each
		// frame's glLoadIdentity resets, so the quad's -1 to 1 vertices fill the viewport.
		gl.glViewport(0, 0, width, height);
		gl.glOrthof(0, Size, Size, 0, 1, -1);
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		// Textures belong to the GL context, so they are loaded again whenever the surface is
		// created.
		m_char.loadGLTexture(gl, Global.GetInstance().m_context);
		
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		// Clearing to zero alpha leaves the background transparent on the translucent surface.
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
	}
}
