/*
 * Keeps the active scene and, on every ShowScene call, runs its own update hook, then the scene's
 * per-frame logic, then the scene's drawing.
 */
package baseClass;

import android.graphics.Canvas;

public class Director
{
	public Scene Current_scene;
	
	public Director()
	{
		Current_scene = null;
	}
	
	
	public void update(){}
	public void AlwaysRun()
	{
		this.update();
		
	}
	
	public void StartScene(Scene scene)
	{
		Current_scene=scene;
	}
	
	public void ShowScene(Canvas canvas)
	{
		AlwaysRun();
		
		if(Current_scene!= null)
		{
			Current_scene.AlwaysRun();
			Current_scene.ShowLayer(canvas);
		}
		
	}
}
