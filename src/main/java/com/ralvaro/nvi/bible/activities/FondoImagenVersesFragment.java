/*
 * Shows a verse header and verse text laid over a background image, and shares a screenshot of the
 * result. onCreateView loads the header and text from shared preferences and lists the .jpg files
 * in the app's ImagenCompartirVerseDiarios folder twice: once as full paths for the image, once as
 * bare names that are parsed as layout specs. onActivityCreated then calls updateMessage with the
 * index from param1; it sets the image, styles the header from the spec's first record and styles
 * the verse from its second. Sharing runs CompatirImagen, then showInterstitial, then
 * CompartirVersiculosDiarios, which captures the root view, writes it as a JPEG to external
 * storage and sends it through a share chooser. The host activity must implement
 * OnFragmentListener.
 */
package com.ralvaro.nvi.bible.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.ralvaro.bible.lsg.R;
import com.ralvaro.nvi.bible.data.InfoImagen;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class FondoImagenVersesFragment extends Fragment {
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	
	/**
	 * Static, so it holds param1 of the most recent newInstance call across all instances of this
	 * fragment.
	 */
	private static String Valor; // variables globales
	private String mParam1; // variables por instancia
	private String mParam2; // variables por instancia

	TextView heard;
	ImageView img;
	TextView verse_text;
	WebView mWebView;
	String myHtmlString;
    /**
     * Bitmap from the last screen capture, kept after createImage has written it.
     */
    Bitmap mbitmap;

    FrameLayout fl;

    private Toast toast; // instancia global

    private boolean adIsLoading;// AN

    Display display;


	private static final String TAG = "Fragment D";
	
	public static FondoImagenVersesFragment newInstance(String param1, String param2,int param3) {

		FondoImagenVersesFragment fragment = new FondoImagenVersesFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		Valor = param1;
		return fragment;
	}
	public FondoImagenVersesFragment() {
	}


    /**
     * Parsed layout records for the current image; updateMessage replaces it, and SetValuesImagen
     * reads entries 0 and 1.
     */
    List<InfoImagen> ListInfoImagen=new ArrayList<>();
    /**
     * Medidas and Imagenes come from two listings of the same folder; updateMessage uses one index
     * into both, so entry i of Medidas is taken as the spec for entry i of Imagenes.
     */
    List<String> Medidas=new ArrayList<>();
    List<String> Imagenes=new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		// Crear vista de fragmento
		View v = inflater.inflate(R.layout.fragment_inicio_ayudacp, container, false);
        heard=(TextView)v.findViewById(R.id.heard);
        verse_text=(TextView)v.findViewById(R.id.verse_text);
        img=(ImageView)v.findViewById(R.id.imageView3);
        
        try
        {
        	 // Reads the saved header and verse from the SetVerseCraeteImagen preferences; missing
        	 // keys give empty text, and any failure is only logged, so the view still inflates.
        	 SharedPreferences prefs = getActivity().getSharedPreferences("SetVerseCraeteImagen",Context.MODE_PRIVATE); 
        	 
        	 heard.setText(prefs.getString("Header", "").toString());
        	 verse_text.setText(prefs.getString("Text", "").toString());
        }
        catch(Exception e)
        {
        	Log.e("biblia", "Asignacion Imagen ==>" + e.toString());
        }
        
        // These lists and display must be filled here, because updateMessage, run later from
        // onActivityCreated, reads them.
        Medidas =GetFileImage("ImagenCompartirVerseDiarios",1);
        Imagenes =GetFileImage("ImagenCompartirVerseDiarios",0);

        display = ((android.view.WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); // ancho de pantalla


        //AN
        PrestarAnuncioFull();
        // FIN AN
        
		return v;
	}



	
	// Conversor de dp a pixeles
	
	public  int convertToPx(int dp)
	{
	     // Rounds dp to pixels by density; at density 2.0, 10 dp gives 10*2+0.5 = 20.5, cast to
	     // 20. Zero or negative input gives 0, so a negative margin in a spec ends up as 0.
	     final float scale = getResources().getDisplayMetrics().density;
		int Medida=0;
		if(dp>0)
		{
			Medida = (int) (dp * scale + 0.5f);
		}
	    return  Medida;
	 }
	
	
	/**
	 * Records are split on '@' and each record's fields on '|'. Fields 0, 1 and 3 to 6 are parsed
	 * as ints and field 8 as a float; fields 2, 7 and 9 are kept as trimmed strings, and a
	 * constant 0 is passed between the float and the last string. A record with fewer than ten
	 * fields or a non-numeric number throws inside the try, is logged and skipped, so the result
	 * can hold fewer records than there are '@' parts; fields past the tenth are ignored.
	 */
	List<InfoImagen> GetValueImagenes(String DataRepla){

        StringTokenizer st = new StringTokenizer(DataRepla,"@");
        List<InfoImagen> listInfoImagen=new ArrayList<>();
        List<String> ListValueString=new ArrayList<>();
        InfoImagen infoImag=null;
        while(st.hasMoreTokens()) {
            String Value=st.nextToken();
            StringTokenizer stImagen = new StringTokenizer(Value,"|");

            // One list is reused for every record, so it is cleared before each record's fields
            // are collected.
            ListValueString.clear();
            while(stImagen.hasMoreTokens()) {
                String ValueMedida=stImagen.nextToken();

                try {
                    ListValueString.add(ValueMedida);
                }catch (Exception ex)
                {
                    Log.v("biblia", "ERROR Asignando 1 ===>" + ex.getMessage());
                }

            }
            try {
                infoImag=new InfoImagen(Integer.parseInt(ListValueString.get(0).toString().trim()),Integer.parseInt(ListValueString.get(1).toString().trim()),ListValueString.get(2).toString().trim(),Integer.parseInt(ListValueString.get(3).toString().trim()),
                        Integer.parseInt(ListValueString.get(4).toString().trim()),Integer.parseInt(ListValueString.get(5).toString().trim()),
                        Integer.parseInt(ListValueString.get(6).toString().trim()), ListValueString.get(7).toString().trim(),Float.parseFloat(ListValueString.get(8).toString().trim()),0,ListValueString.get(9).toString().trim());

                listInfoImagen.add(infoImag);
            }
            catch (Exception ex)
            {
                Log.v("biblia", "ERROR Asignando  ===>" +ex.getMessage());
            }



        }

        return listInfoImagen;
    }

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
		// Make sure that the hosting Activity has implemented
		// the callback interface
		try {
			// Fails early with ClassCastException when the host activity does not implement
			// OnFragmentListener.
			mListener = (OnFragmentListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}
	private OnFragmentListener mListener;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		

		// Runs after onCreateView, so the views, display and both file lists are ready when
		// updateMessage uses them.
		updateMessage(mParam1);
	}
	
	  public void updateMessage(String newMessage) {
		  mParam1 = newMessage;
		  
		  // newMessage must be a decimal integer; this parse sits outside the try blocks, so a bad
		  // value throws to the caller.
		  int indice=Integer.parseInt(newMessage);
		  try
		  {
			  Uri myUri = Uri.parse(Imagenes.get(indice));// path  //diretorio/imagen
			  img.setImageURI(myUri); 
			  
		  } catch (Exception ex)
		  {
			  Log.v("biblia", "ERROR img.setImageURI(myUri); ===>" +ex.getMessage());
		  }
		  
		
		  // If the index has no spec, the exception is caught and ListInfoImagen keeps whatever it
		  // held before.
		  try {
			  ListInfoImagen=GetValueImagenes(Medidas.get(indice).toString());
		  }catch (Exception e)
		  {
            Log.v("biblia", "ERROR GetValueImagenes ===>" + e.getMessage());
          }

        try{
            // With exactly one record, the header is styled first; the read of entry 1 then
            // throws, and that exception is caught and logged here.
            if(ListInfoImagen.size()>0) {
                SetValuesImagen();
            }
        }catch(Exception ex)
        {
            Log.v("biblia", "ERROR SetValuesImagen ===>" + ex.getMessage());
        }

	}

	/**
	 * Applies record 0 to the header and record 1 to the verse text as FrameLayout params, text
	 * color and text size; widths, heights and margins from the spec are dp values run through
	 * convertToPx.
	 */
	void SetValuesImagen()
	{
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);

        // The wide-screen cutoff here is 1794 px while the verse below uses 900 px; on the wider
        // side, the top margin also gets the multiplicadorTop dimension in pixels.
        if(display.getWidth()>=1794) //tablets
        {
            layoutParams.setMargins(convertToPx(ListInfoImagen.get(0).getLelf()), convertToPx(ListInfoImagen.get(0).getTop()) + getResources().getDimensionPixelSize(R.dimen.multiplicadorTop),
                    convertToPx(ListInfoImagen.get(0).getRight()), convertToPx(ListInfoImagen.get(0).getBotton()));
        }
        else
            layoutParams.setMargins(convertToPx(ListInfoImagen.get(0).getLelf()), convertToPx(ListInfoImagen.get(0).getTop()),
                    convertToPx(ListInfoImagen.get(0).getRight()), convertToPx(ListInfoImagen.get(0).getBotton()));


        // A height of 0 in the spec means wrap content; any other value is a dp height.
        if(ListInfoImagen.get(0).getHeight()==0) // Autohight
        {
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        else // Deifinido
        {
            layoutParams.height =  convertToPx(ListInfoImagen.get(0).getHeight());
        }


        if(ListInfoImagen.get(0).getGravity()==0)                         // sin alineacion
        {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;// contenido de editex en centro
            heard.setGravity(Gravity.CENTER);						  // editex en el centro
        }
        // Gravity is set in turn and the last assignment wins: a positive right margin sets LEFT
        // even after a positive left margin set RIGHT, so left 10 and right 5 end as LEFT.
        if(ListInfoImagen.get(0).getLelf() >0)
        {
            layoutParams.gravity = Gravity.RIGHT;
            // The multiplicadorWidth pixel size is added to the dp width before conversion, so it
            // is scaled by density as well.
            layoutParams.width = convertToPx(ListInfoImagen.get(0).getWidth() + getResources().getDimensionPixelSize(R.dimen.multiplicadorWidth));

        }
        else
            layoutParams.width = LayoutParams.WRAP_CONTENT;

        if(ListInfoImagen.get(0).getRight() >0)
        {
            layoutParams.gravity = Gravity.LEFT;
        }
		
		
		///////////////ESPECIFICACIONES PARA EDITEX//////////////
		
		
		
		 heard.setLayoutParams(layoutParams);
         heard.setTextColor(Color.parseColor(ListInfoImagen.get(0).getTextColor())); //Color de texto
         // multiplicadorSizeText is a string resource parsed as a float, and it multiplies the
         // spec's text size.
         heard.setTextSize(ListInfoImagen.get(0).getTextSize() *  Float.valueOf(getResources().getString(R.string.multiplicadorSizeText)) );
		
		
		///////////////////////Linea/////////////////////////////////
		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        if(display.getWidth()>=900) // tableta
        {
            layoutParams.setMargins(convertToPx(ListInfoImagen.get(1).getLelf()), convertToPx(ListInfoImagen.get(1).getTop()) + getResources().getDimensionPixelSize(R.dimen.multiplicadorTop),
                    convertToPx(ListInfoImagen.get(1).getRight()), convertToPx(ListInfoImagen.get(1).getBotton()));
        }
        else
            layoutParams.setMargins(convertToPx(ListInfoImagen.get(1).getLelf()), convertToPx(ListInfoImagen.get(1).getTop()),
                    convertToPx(ListInfoImagen.get(1).getRight()), convertToPx(ListInfoImagen.get(1).getBotton()));
        layoutParams.height=LayoutParams.WRAP_CONTENT; 					   // auto largo
        if(ListInfoImagen.get(1).getGravity()==0)  
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;        	   // sin alineacion
		
		// A width of 0 means wrap content with centered text, but a positive left margin below
		// still replaces that with a fixed width.
		if(ListInfoImagen.get(1).getWidth()==0)
		{
			layoutParams.width = LayoutParams.WRAP_CONTENT;		// autowidth
			verse_text.setGravity(Gravity.CENTER);							// editex en el centro
		}
		else
			layoutParams.width = convertToPx(ListInfoImagen.get(1).getWidth() + getResources().getDimensionPixelSize(R.dimen.multiplicadorWidth));
		
		if(ListInfoImagen.get(1).getLelf()>0)
        {
            layoutParams.gravity = Gravity.RIGHT;
            layoutParams.width = convertToPx(+ ListInfoImagen.get(1).getWidth() + getResources().getDimensionPixelSize(R.dimen.multiplicadorWidth));
        }


		if(ListInfoImagen.get(1).getRight()>0)
			layoutParams.gravity = Gravity.LEFT;
		verse_text.setLayoutParams(layoutParams);

		//Color de Texto
		verse_text.setTextColor(Color.parseColor(ListInfoImagen.get(1).getTextColor())); 
		

		//Sombra de Texto
		if(ListInfoImagen.get(1).getShadowColor().length()>0)
			verse_text.setShadowLayer(15, 0, 0, Color.parseColor(ListInfoImagen.get(1).getShadowColor()));
		
		
		// Tamaño de Texto
		Float size= Float.valueOf(getResources().getString(R.string.multiplicadorSizeText)); //AN 
		// Starts from the spec size times the multiplier; the reduction below applies only to text
		// of 300 characters or more.
		size=ListInfoImagen.get(1).getTextSize()*size;

        // Long text shrinks by the ReducionTexto fraction once on wide screens when the verse is
        // placed by a left or right margin, and twice on narrow screens in every case; wide
        // screens without such a margin keep the full size. If ReducionTexto were 0.1, a size of
        // 20 would become 18 and 16 respectively.
        if(ListInfoImagen.get(1).getLelf()>0 || ListInfoImagen.get(1).getRight()>0 )
        {
            int Long=verse_text.getText().toString().length();
            if (Long>=300)
            {
                Log.v("biblia", " Texto Size OLD ==>" + size + " Longitud Texto ==>" + Long);

                if(display.getWidth()>=900)
                    size=size- size*Float.valueOf(getResources().getString(R.string.ReducionTexto));
                else
                    size=size- size*Float.valueOf(getResources().getString(R.string.ReducionTexto))*2; // si es celular
            }

        }
         else if (display.getWidth()<900 && verse_text.getText().toString().length()>=300)
		{
			size=size- size*Float.valueOf(getResources().getString(R.string.ReducionTexto))*2;
        }
        Log.v("biblia", " display.getWidth() ==>" + display.getWidth());
		verse_text.setTextSize(size); 
        
	}
	
	public void Salir(View view)
	{
		getActivity().finish();
	}
	
	
	/**
	 * Loads a drawable from assets under imagenes/; returns null when the file cannot be opened.
	 */
	private  Drawable GetImagen(String nombre_img)
    {    	 
		
		AssetManager asset = getActivity().getAssets();
    	InputStream input;
    	Drawable img_background = null;
		try
	        {
			input = asset.open("imagenes/" + nombre_img);
			img_background  = Drawable.createFromStream(input, null);			
	        }
        catch (IOException e) 
		{			
        	e.printStackTrace();
		} 
		
		return img_background;
    }
	

    /**
     * Sharing entry point; showInterstitial does the capture and the share.
     */
    public void CompatirImagen()
    {

        showInterstitial(true); // AN

    }
	
	/**
	 * Builds an ACTION_SEND intent that carries the JPEG written by createImage as its stream,
	 * plus a text made of string resources around the given header and verse.
	 */
	public void Compartir(String heard,String texto)
	{        
       
        Intent share = new Intent(Intent.ACTION_SEND);
      
        // A content URI of the app's file provider for the JPEG that createImage writes.
        Uri imageUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", new File(Environment.getExternalStorageDirectory(), "capturedscreenandroid.jpg"));
       
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.link_url2_subject) + " \n " + heard +" \n "  +  texto +" \n \n" +  getResources().getString(R.string.link_url1));
        share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.link_url2_subject));
       
        startActivity(Intent.createChooser(share, "Share image using"));
    }
	
	
	/**
	 * Compresses at JPEG quality 40 and writes capturedscreenandroid.jpg at the external storage
	 * root. createNewFile does nothing if the file exists, and FileOutputStream then overwrites
	 * it; a write failure is only printed, so the share that follows sends whatever file is
	 * already there.
	 */
	public void createImage(Bitmap bmp)
	{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
	
			File f = new File(Environment.getExternalStorageDirectory()
				   + File.separator + "capturedscreenandroid" + ".jpg");
			try {
				f.createNewFile();
				FileOutputStream fo = new FileOutputStream(f);
				
				//write the bytes in file
				fo.write(bytes.toByteArray());
				fo.close();
				} 
			catch (Exception e) {
				e.printStackTrace();
			}
    }
	
	@SuppressLint("NewApi")
	public Bitmap getBitmapOFRootView(View screenView)
	{
	  // Captures the whole window by going up to the root view and reading its drawing cache,
	  // which enabling the cache makes available.
	  View rootview= screenView.getRootView();
	  
	  rootview.setDrawingCacheEnabled(true);
	  return rootview.getDrawingCache();      
	}

    ///////////////IMAGEN////////////COMPARTIR///////////

    private static String[] PERMISOS={Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        String message="";
        // Only the first permission's result decides the message.
        if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED)
        {
            message="Permiso Concedido";
        }
        else
        {
            message="Permiso no concedido";
        }
        toast=Toast.makeText(getActivity(), message,Toast.LENGTH_LONG);
        toast.show();

    }

    private void permisos() {
        // Asks for both storage permissions only when write access is missing and no rationale is
        // due; the request is asynchronous and does not block the caller.
        if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE ))
        {
            ActivityCompat.requestPermissions(getActivity(), PERMISOS, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
        }


    }

    private void CompartirVersiculosDiarios()
    {
        // The permission request does not wait, so the capture and write below proceed right after
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            permisos();

        try{
            // A capture or write failure is logged, and the share still goes ahead.
            mbitmap = getBitmapOFRootView(getActivity().getWindow().getDecorView().getRootView()); // crear imagen en memoria
            createImage(mbitmap); // endosar imaegen
        }
        catch(Exception e)
        {
            Log.v("biblia","Error captureScreen ==>" + e.getMessage());
        }

        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.M)
        {
            Compartir(heard.getText().toString(),verse_text.getText().toString());

        }
        else
        {
            //Intent interno
            shareIt(); // Para Android 23 hacia abajo
        }

    }

    /**
     * Shares the same capturedscreenandroid.jpg by file path, with fixed subject and text, and
     * grants read permission on the URI.
     */
    private void shareIt() {
        String imagePath = Environment.getExternalStorageDirectory().toString()+ "/capturedscreenandroid.jpg";
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Versiculo del Dia \n \n Biblia Reina Valera 1960 https://play.google.com/store/apps/details?id=com.example.biblia");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Versiculo del Dia");

        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imagePath));

        shareIntent.setType("image/jpeg");
        //If you are permitting the receiver of this Intent to make use of your content you need to seet addFlags=FLAG_GRANT_READ_URI_PERMISSION.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share"));


    }

    /************************
     * GET FILE IMAGEN Directorios Files
     *************************/
    private List<String> GetFileImage(final String Folder, int Value)
    {
        // Lists the folder under the app's internal files directory; a missing folder makes list()
        // return null, and the result is then empty.
        String RutainternaPrincipal=getActivity().getFilesDir().getPath().toString() + "/"+Folder;

        List<String> listPath=new ArrayList<String>();
        listPath.clear();
        File fichero = new File (RutainternaPrincipal);
        String[] ficheros = fichero.list();

        if (ficheros == null)
            System.out.println("biblia ==> No hay ficheros en el directorio especificado");
        else
        {
            for (int x=0;x<ficheros.length;x++)
            {
                // Any name containing .jpg counts. Value 0 adds the folder path plus the name; any
                // other value adds the name cut at the first .jpg, so a.jpg gives a.
                if(ficheros[x].contains(".jpg"))

                    if(Value==0)
                        listPath.add(fichero.getAbsolutePath() +"/"  + ficheros[x]);
                    else {
                        int iS = ficheros[x].indexOf(".jpg");

                        if(iS>=0)
                             listPath.add(ficheros[x].substring(0,iS));


                    }

            }
        }
        return listPath;

    }


    //AN Anuncios aqui
    private void showInterstitial(Boolean All) {
        // Capture and share run first, then the static VISIBLE_Botton on
        // MainActivityFondoImagenVerses.
        CompartirVersiculosDiarios();
        MainActivityFondoImagenVerses.VISIBLE_Botton();
    }

    public void PrestarAnuncioFull() {
    }




}
