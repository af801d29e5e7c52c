package com.ralvaro.nvi.bible.adapters;

/**
 * One row of the chapter list: flag is the verse id (-1 for a padding row), rank the chapter,
 * country the verse number and population the verse text.
 */
public class WorldPopulation {

	private int flag;
	private String rank;
	private String country;
	private String population;

	/**
	 * Argument order: verse id, chapter, verse number, verse text, as getVerses2_1N passes them.
	 */
	public WorldPopulation(int flag, String rank, String country, String population) {
		this.flag = flag;
		this.rank = rank;
		this.country = country;
		this.population = population;
	}

	public int getFlag() {
		return flag;
	}

	public String getRank() {
		return rank;
	}

	public String getCountry() {
		return country;
	}

	public String getPopulation() {
		return population;
	}
}
