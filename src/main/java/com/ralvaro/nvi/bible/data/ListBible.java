/*
 * Describes one entry in a list of Bibles: an integer id, a display name and an integer book type,
 * each with a getter and a setter.
 */
package com.ralvaro.nvi.bible.data;

public class ListBible {
	
	  private int IDBIBLIA;
	  private String NOMBRE_BIBLIA;
	  private int TIPOLIBRO;
	  	  
	    /**
	     * The NOMBRE argument is stored in NOMBRE_BIBLIA.
	     */
	    public ListBible( int IDBIBLIA, String NOMBRE,  int TIPOLIBRO ) {

	      this.IDBIBLIA = IDBIBLIA ;
	      
	      this.NOMBRE_BIBLIA = NOMBRE ;
	      
	      this.TIPOLIBRO  = TIPOLIBRO ;
	      
	    }

		public int getIDBIBLIA() {
			return IDBIBLIA;
		}

		public void setIDBIBLIA(int iDBIBLIA) {
			IDBIBLIA = iDBIBLIA;
		}

		public String getNOMBRE_BIBLIA() {
			return NOMBRE_BIBLIA;
		}

		public void setNOMBRE_BIBLIA(String nOMBRE_BIBLIA) {
			NOMBRE_BIBLIA = nOMBRE_BIBLIA;
		}

		public int getTIPOLIBRO() {
			return TIPOLIBRO;
		}

		public void setTIPOLIBRO(int tIPOLIBRO) {
			TIPOLIBRO = tIPOLIBRO;
		}

}
