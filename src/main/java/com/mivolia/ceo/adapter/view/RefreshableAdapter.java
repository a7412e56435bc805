/*
 * Contract for adapters whose displayed content can be reloaded on demand.
 */
package com.mivolia.ceo.adapter.view;

public interface RefreshableAdapter {
	void refresh();
}
