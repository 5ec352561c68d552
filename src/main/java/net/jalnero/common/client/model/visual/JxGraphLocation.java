/*
 * Three fixed vertical positions, in the order top, middle, bottom.
 */
package net.jalnero.common.client.model.visual;

public enum JxGraphLocation {
	TOP, MIDDLE, BOTTOM
}
