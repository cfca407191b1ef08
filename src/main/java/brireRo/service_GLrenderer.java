package brireRo;

import android.content.Context;
import android.opengl.GLSurfaceView;

import baseClass.Global;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import mainSrc.GlobalSaveData;

public class service_GLrenderer implements GLSurfaceView.Renderer {
	// Character
	public service_Character m_char;

	public service_GLrenderer(Context context) {
		service_ServiceGlobal.bRecycle = false;
		service_ServiceGlobal.bRecycleEnd = false;

		m_char = new service_Character();
	}

	/**
	 * Teardown takes two frames. The first frees the bitmaps and sets bRecycleEnd, and the next
	 * stops the service view. Nothing is drawn in either frame.
	 */
	public void onDrawFrame(GL10 gl) {
		if (service_ServiceGlobal.bRecycleEnd) {
			Global.GetInstance().m_activity.StopServiceViewRE1();
		} else if (service_ServiceGlobal.bRecycle) {
			m_char.recycleBitmap();
			service_ServiceGlobal.bRecycleEnd = true;
		} else {
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT); // 컬러 버퍼를 지운다
			gl.glLoadIdentity();
			gl.glTranslatef(0.0f, 0.0f, -0.0f);

			m_char.draw(gl);
		}
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		int Size = GlobalSaveData.GetInstance().SetSize();

		// The viewport is the whole surface, which the service scales down from SetSize() on a
		// small screen. The ortho goes onto the modelview matrix, which each frame's
		// glLoadIdentity resets, so the quad's -1 to 1 vertices fill the viewport.
		gl.glViewport(0, 0, width, height); // 그려질 화면의 사용가능한 영역 설정
		gl.glOrthof(0.0f, Size, Size, 0.0f, 1.0f, -1.0f);
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		m_char.loadGLTexture(gl, Global.GetInstance().m_context);

		gl.glEnable(GL10.GL_TEXTURE_2D); // Enable Texture Mapping
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f); // 투명색으로 배경을 지운다.

	}
}
