package com.ralvaro.nvi.bible.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralvaro.bible.lsg.R;

/**
 * One page of the start-up help: a title and a text from the ayuda_inicio arrays, picked by the
 * page number (param3).
 */
public class AyudaInicioFragment extends Fragment {
	private static final String ARG_PAGINA = "pagina";

	/**
	 * param1 and param2 are accepted but not used.
	 */
	public static AyudaInicioFragment newInstance(String param1, String param2, int param3) {
		AyudaInicioFragment fragment = new AyudaInicioFragment();
		Bundle args = new Bundle();
		// Only the page number is stored; param1 and param2 are dropped here.
		args.putInt(ARG_PAGINA, param3);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_inicio_ayudacp, container, false);
		// Arguments exist only when the fragment was built through newInstance. pagina must be a
		// valid index in both ayuda_inicio arrays, or the lookup throws
		// ArrayIndexOutOfBoundsException.
		int pagina = getArguments().getInt(ARG_PAGINA);
		((TextView) v.findViewById(R.id.heard)).setText(getResources().getStringArray(R.array.ayuda_inicio_titulos)[pagina]);
		((TextView) v.findViewById(R.id.verse_text)).setText(getResources().getStringArray(R.array.ayuda_inicio_textos)[pagina]);
		return v;
	}
}
