/*
 * Receives a tapped view with any values the adapter passes along.
 */
package com.mireto.telecast.presentation.view.adapters;

import android.view.View;

public interface IOnItemClickListener {

	void onClick(View view, Object... args);
}
