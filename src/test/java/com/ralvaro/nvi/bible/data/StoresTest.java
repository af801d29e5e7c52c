/*
 * Checks three SharedPreferences-backed stores under Robolectric: favourite verse ids,
 * category-prefixed markers and notes stored as id@text. Each test writes through a store, reloads
 * it, then reads back the list or the raw preference to pin order, removal and file name. Setting
 * indexVersionBible to 1 with libreria.GuardarPreferencia sends later stores to a file ending in
 * web.
 */
package com.ralvaro.nvi.bible.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralvaro.bible.lsg.libreria;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The per-version SharedPreferences stores: Bookmarks (favourites), Marcadores and NotasBiblicas. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {

	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void bookmarksRemoveByValueAndStayPerVersion() {
		Bookmarks favoritos = new Bookmarks(context);
		favoritos.addBookmark(30);
		favoritos.addBookmark(1);
		favoritos.addBookmark(2);
		favoritos.addBookmark(30);
		favoritos.removeBookmark(1);
		favoritos.loadBookmarks();
		// Added as 30, 1, 2, 30, with 1 then removed, the reloaded list is expected as [2, 30]:
		// ascending, with the duplicate 30 held once.
		assertEquals(Arrays.asList(2, 30), favoritos.bookmarks);
		assertTrue(favoritos.GetVersiculoFavorito(30));
		assertFalse(favoritos.GetVersiculoFavorito(1));
		// The raw file keeps that order, so slot bookmark0 holds 2, the smallest id.
		assertEquals(2, context.getSharedPreferences("Bookmarks", 0).getInt("bookmark0", 0));

		libreria.GuardarPreferencia(context, "indexVersionBible", "value", 1);
		// Built after the version switch, this store reads Bookmarksweb, so the favourites saved
		// under version 0 do not appear.
		Bookmarks web = new Bookmarks(context);
		web.loadBookmarks();
		assertTrue(web.bookmarks.isEmpty());
		web.addBookmark(7);
		assertEquals(7, context.getSharedPreferences("Bookmarksweb", 0).getInt("bookmark0", 0));
	}

	@Test
	public void marcadoresKeepTheirCategoryPrefix() {
		Marcadores marcadores = new Marcadores(context);
		marcadores.addMarcadores(20045);
		marcadores.addMarcadores(30045);
		marcadores.addMarcadores(10123);
		marcadores.loadMarcadores("10");
		assertEquals(Arrays.asList(10123), marcadores.bookmarks);
		// Both 20045 and 30045 end in verse 45, and the lookup is expected to give 30045.
		assertEquals(30045, marcadores.GetIDMarcador(45));
		// Removal by verse number drops both entries for 45, which leaves the single marker 10123.
		marcadores.removeBookmark(45);
		marcadores.loadMarcadores();
		assertEquals(Arrays.asList(10123), marcadores.bookmarks);
		assertEquals(1, marcadores.ContMarkets);
	}

	@Test
	public void notasPerVerseAndVersion() {
		libreria.GuardarPreferencia(context, "indexVersionBible", "value", 1);
		NotasBiblicas notas = new NotasBiblicas(context);
		notas.addMarcadores("12@Leer otra vez");
		notas.addMarcadores("40@Otra nota");
		assertEquals("12@Leer otra vez", notas.GetIDNotasString(12));
		// A verse with no note gives 0.
		assertEquals(0, notas.GetIDNotas(13));
		notas.removeBookmark(12);
		notas.loadNotas();
		assertEquals(Arrays.asList("40@Otra nota"), notas.bookmarks);
		assertEquals("40@Otra nota", context.getSharedPreferences("NotasBiblicasweb", 0).getString("bookmark0", ""));

		// By the first two digits of the verse id, each with its own note.
		notas.addMarcadores("105@Tanto amó");
		notas.loadMarcadores("10");
		assertEquals(Arrays.asList("105@Tanto amó"), notas.bookmarks);
	}
}
