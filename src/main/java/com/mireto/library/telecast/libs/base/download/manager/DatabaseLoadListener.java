/*
 * Receives the loaded Downloadable list, or an onError signal with no detail.
 */
package com.mireto.library.telecast.libs.base.download.manager;

import java.util.List;

public interface DatabaseLoadListener {
	void onLoaded(List<Downloadable> downloadables);

	void onError();
}
