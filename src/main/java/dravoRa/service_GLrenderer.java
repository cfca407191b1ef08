package dravoRa;

import android.content.Context;
import android.opengl.GLSurfaceView;

import baseClass.Global;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import mainSrc.GlobalSaveData;

/**
 * Draws the character into a viewport the size of the surface. Recycling takes two frames: first
 * the bitmaps are freed on the GL thread, then the activity is asked to stop the service view.
 */
public class service_GLrenderer implements GLSurfaceView.Renderer
{
	public service_GLrenderer(Context context)
	{
		service_ServiceGlobal.bRecycle = false;
		service_ServiceGlobal.bRecycleEnd = false;
		m_char = new service_Character();
	}
	
	public service_Character m_char;

	@Override
    public void onDrawFrame(GL10 gl)
	{
		if(service_ServiceGlobal.bRecycleEnd)
		{
			Global.GetInstance().m_activity.StopServiceViewRE2();
		}
		else if(service_ServiceGlobal.bRecycle)
		{
			m_char.recycleBitmap();
			service_ServiceGlobal.bRecycleEnd = true;
		}
		else
		{
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			gl.glLoadIdentity();

			gl.glTranslatef(0, 0, -0);

			m_char.draw(gl);
		}
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
    	int Size = GlobalSaveData.GetInstance().SetSize();
    	gl.glViewport(0,0,width,height);
        // The ortho goes onto the modelview matrix, which each frame's glLoadIdentity resets, so the
        // quad's -1 to 1 vertices fill the viewport.
        gl.glOrthof(0.0f,  Size, Size, 0.0f,  1.0f, -1.0f);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
    	m_char.loadGLTexture(gl, Global.GetInstance().m_context);
        gl.glEnable(GL10.GL_TEXTURE_2D);

        gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
    }
}
