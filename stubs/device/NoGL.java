/*
 * Stand-in for a device's GPU: a GL10 that does nothing (no GPU here). Part of the device
 * stand-in (see Device), not the app's code.
 */
package device;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public final class NoGL {
	/**
	 * Int calls give 0, boolean calls false, all others null; nothing is drawn, unlike a real
	 * GL10.
	 */
	public static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class },
			(proxy, method, args) -> method.getReturnType() == int.class ? 0
					: method.getReturnType() == boolean.class ? false : null);

	private NoGL() {
	}
}
