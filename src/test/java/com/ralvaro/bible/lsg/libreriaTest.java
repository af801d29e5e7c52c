/*
 * Checks the libreria helpers under Robolectric: verse-reference conversion, whole-day counts from
 * a date string, digit extraction, and last-chapter storage kept apart by version. The last test
 * depends on its call order. Its first SetLastChapter runs while no "indexVersionBible" value is
 * stored, so it writes the base "lastChapter" file. Once the value is 1, the next call writes
 * "lastChapter_web" and leaves the base file as it was.
 */
package com.ralvaro.bible.lsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

/** The libreria rules the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class libreriaTest {

	@Test
	public void convertirVersiculoBranches() {
		// The asserted pairs cover each branch. A string with a dot maps "Salmos.1" to "100",
		// "Salmos.12" to "120", "Salmos.100" to "1" and "Salmos.020" to "2". A string without one
		// comes back unchanged.
		assertEquals("100", libreria.ConvertirVersiculo("Salmos.1"));
		assertEquals("120", libreria.ConvertirVersiculo("Salmos.12"));
		assertEquals("1", libreria.ConvertirVersiculo("Salmos.100"));
		assertEquals("2", libreria.ConvertirVersiculo("Salmos.020"));
		assertEquals("123", libreria.ConvertirVersiculo("123"));
	}

	@Test
	public void convertirFechaCountsWholeDays() {
		TimeZone zona = TimeZone.getDefault();
		// UTC is forced so the formatter and libreria agree on where a day starts. The finally
		// block restores the old default so later tests are unaffected.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			Calendar dia = Calendar.getInstance();
			// Today counts as 0, three days back as 3, and text that does not parse gives -1.
			assertEquals(0, libreria.ConvertirFecha(df.format(dia.getTime())));
			dia.add(Calendar.DAY_OF_MONTH, -3);
			assertEquals(3, libreria.ConvertirFecha(df.format(dia.getTime())));
			assertEquals(-1, libreria.ConvertirFecha("no es fecha"));
		} finally {
			TimeZone.setDefault(zona);
		}
	}

	@Test
	public void buscarNumeroKeepsDigits() {
		// Only the digits are kept, in order, so "Gen12a3" gives "123". A string without digits
		// gives an empty string.
		assertEquals("123", libreria.buscarNumero("Gen12a3"));
		assertEquals("", libreria.buscarNumero("Gen"));
	}

	@Test
	public void lastChapterAndNamesPerVersion() {
		Context context = RuntimeEnvironment.getApplication();
		libreria.SetLastChapter(context, 4, 2, 19, "Salmos");
		assertEquals(19, context.getSharedPreferences("lastChapter", 0).getInt("BookId", 0));
		// With no version stored, the code suffix is empty and the database is "lsg.db".
		assertEquals("", libreria.getCodigoBible(context));
		assertEquals("lsg.db", libreria.getDataBaseName(context));

		libreria.GuardarPreferencia(context, "indexVersionBible", "value", 1);
		libreria.SetLastChapter(context, 0, 0, 43, "John");
		assertEquals(43, context.getSharedPreferences("lastChapter_web", 0).getInt("BookId", 0));
		// The base file still holds 19, so each version keeps its own last position.
		assertEquals(19, context.getSharedPreferences("lastChapter", 0).getInt("BookId", 0));
		assertEquals("_web", libreria.getCodigoBible(context));
		// After switching to version 1, the day name comes from the English day array.
		assertTrue(Arrays.asList(context.getResources().getStringArray(R.array.DiaSemanaING)).contains(libreria.obtenerDiaSemana(context)));
	}
}
