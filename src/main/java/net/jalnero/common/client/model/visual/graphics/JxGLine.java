/*
 * A line graphic with type "line". Its endpoints are stored as Point entries under "from" and "to"
 * in the inherited items map, and each one renders as a small {x:..,y:..} object.
 */
package net.jalnero.common.client.model.visual.graphics;

import java.io.Serializable;

import net.jalnero.common.client.JSONable;
import net.jalnero.common.client.model.visual.JxGraphic;

public class JxGLine extends JxGraphic {

	private static final String FROM = "from";
	private static final String TO = "to";

	
	public static class Point implements JSONable, Serializable {
		
		private int x;
		private int y;
		private String key;
		
		
		public Point(String key, int x, int y) {
			this.key = key;
			this.x = x;
			this.y = y;
			
		}
		
		
		@Override
		public String toJSON() {
			// For example, setFrom(3, 4) stores a point that renders as {x:3,y:4}.
			return "{x:" + x + ",y:" + y + "}";
		}
		
	}
	
	public JxGLine() {
		setGtype("line");
	}
	
	
	/**
	 * Calling this again replaces the earlier start point, because it reuses the same map key.
	 */
	public void setFrom(int x, int y) {
		items.put(FROM, new Point("from", x, y));
	}
	
	public void setTo(int x, int y) {
		items.put(TO, new Point("to", x, y));
	}
	
}
