/*
 * Declares one callback that asks an implementer to redraw itself.
 */
package com.dorlanex.note.reader;

public interface Act {
	void invalidate();
}
