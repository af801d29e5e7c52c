/*
 * Holds one history entry for a daily verse: a day string, a heading, detail text and a
 * daily-verse id. Day, heading and detail have setters, while the id is fixed at construction.
 */
package com.ralvaro.nvi.bible.data;

public class HistoryVerseDay {
	
	private String Dia ;
	private String Encabezado ;
	private String Detalle ;
	private int IdVersiculoDiario ;
	
	public HistoryVerseDay(String Dia, String Encabezado, String Detalle, int IdVersiculoDiario) {
		super();
		this.Dia = Dia;
		this.Encabezado = Encabezado ;
		this.Detalle = Detalle;
		this.IdVersiculoDiario = IdVersiculoDiario ;
	}
	
	public String getDia() {
		return Dia;
	}

	public void setDia(String dia) {
		Dia = dia;
	}

	public String getEncabezado() {
		return Encabezado;
	}

	public void setEncabezado(String encabezado) {
		Encabezado = encabezado;
	}

	public String getDetalle() {
		return Detalle;
	}

	public void setDetalle(String detalle) {
		Detalle = detalle;
	}
	public int getIdVersiculoDiario() {
		return IdVersiculoDiario;
	}
}
