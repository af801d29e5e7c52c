/*
 * Renders a chapter's rows in a list. For each WorldPopulation item, getView reuses or inflates a
 * row and SetView fills it with the getCountry() number in brackets, a section header from
 * listheader whose verse matches that number, and the getPopulation() text. That text carries
 * comment-link icons inserted by MarcarVerses and is rendered through Html.fromHtml and
 * ImageGetter. SetView then looks up marker and note IDs for getFlag() to pick a background color
 * and icon, with its own color scheme when idModoNoche is 20. A stored font size scales the three
 * text views, and a SparseBooleanArray tracks multi-selection by position.
 */
package com.ralvaro.nvi.bible.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.LineBackgroundSpan;
import android.text.style.URLSpan;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvaro.bible.lsg.R;
import com.ralvaro.bible.lsg.libreria;
import com.ralvaro.nvi.bible.activities.ActivityComentarioBiblicos;
import com.ralvaro.nvi.bible.activities.MainFragment;
import com.ralvaro.nvi.bible.data.ComentariosBiblicos;
import com.ralvaro.nvi.bible.data.HeaderChapter;
import com.ralvaro.nvi.bible.data.Marcadores;
import com.ralvaro.nvi.bible.data.NotasBiblicas;

import java.util.ArrayList;
import java.util.List;

public class ListViewAdapter extends ArrayAdapter<WorldPopulation> {

    List<WorldPopulation> worldpopulationlist;
    List<HeaderChapter> listheader;
    LayoutInflater inflater;
    Context context;
    /**
     * Default text size in sp when no stored preference exists; a value of zero or less turns off
     * the size overrides in getView.
     */
    private float verseFontSize = 19f;
    String Verses;
    Bitmap bmp;
    /**
     * Set by MarcarVerses for the row being bound and read right after it in SetView, so it only
     * ever reflects the most recent row.
     */
    Boolean TieneComentario = false;
    List<ComentariosBiblicos> ListComentarios = new ArrayList<ComentariosBiblicos>();
    /**
     * Strings of the form "chapter:verse" that MarcarVerses checks before it scans
     * ListComentarios.
     */
    ArrayList<String> CapitulosVersiculosValidos = new ArrayList<String>();
    public static final String FONT_PREFERENCE = "VerseAdapter.font";
    /**
     * Holds only selected positions mapped to true; deselected positions are deleted, so size()
     * equals the selected count.
     */
    private SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();

    public ListViewAdapter(Context context, int resourceId,
                           List<WorldPopulation> worldpopulationlist, List<HeaderChapter> listheader, List<ComentariosBiblicos> ListComentarios, ArrayList<String> CapitulosVersiculosValidos) {
        super(context, resourceId, worldpopulationlist);
        this.context = context;
        this.worldpopulationlist = worldpopulationlist;
        this.listheader = listheader;
        this.ListComentarios = ListComentarios;
        this.CapitulosVersiculosValidos = CapitulosVersiculosValidos;
        inflater = LayoutInflater.from(context);

        // The -1 default of getFloat is never returned because contains() is checked first; an
        // explicitly stored value of zero or less still disables the overrides.
        SharedPreferences appPrefs = context.getSharedPreferences("VerseAdapter", Context.MODE_PRIVATE);
        if (appPrefs.contains(FONT_PREFERENCE)) {
            verseFontSize = appPrefs.getFloat(FONT_PREFERENCE, -1);
        }
    }

    /**
     * Row view cache: country shows the number, population the text, Header the section title and
     * flag the marker or note icon.
     */
    private class ViewHolder {
        TextView country;
        TextView population;
        TextView rank;
        TextView Header;
        ImageView flag;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.listview_item, null);

            holder.country = (TextView) convertView.findViewById(R.id.verse_number2);
            holder.population = (TextView) convertView.findViewById(R.id.verse_text2);
            holder.flag = (ImageView) convertView.findViewById(R.id.imageView1);
            holder.Header = (TextView) convertView.findViewById(R.id.txt_section_header);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SetView(holder, position);

        // Header and number sizes are offset from the verse size, e.g. the default 19 gives 25 for
        // the header and 15 for the number.
        if (verseFontSize > 0) {

                holder.population.setTextSize(verseFontSize);
                holder.Header.setTextSize(verseFontSize + 6f);
                holder.country.setTextSize(verseFontSize - 4f);
        }

        return convertView;
    }

    private void SetView(ViewHolder holder, int i) {

        // Loaded from assets on each bind and applied only when a header is shown.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Metamorphous-Regular.ttf");
        String Header = "";

        holder.country.setGravity(Gravity.TOP);
        holder.country.setText("[" + worldpopulationlist.get(i).getCountry() + "]");
        // A flag of -1 hides the bracketed number, e.g. country "5" shows "[5]" unless getFlag()
        // is -1.
        if (worldpopulationlist.get(i).getFlag() == -1) {
            holder.country.setText("");
        }

        holder.population.setGravity(Gravity.TOP);
        // Reset first because a recycled row may still show a previous row's header.
        holder.Header.setVisibility(View.GONE);

        // getCountry() must parse as an int here; when several headers share the verse, the last
        // one wins. The regex strips anything between angle brackets, so "<i>Title</i>" becomes
        // "Title".
        for (int z = 0; z < listheader.size(); z++) {

            if (listheader.get(z).verse == Integer.parseInt(worldpopulationlist.get(i).getCountry()))
                try {
                    Header = listheader.get(z).title.trim().replaceAll("\\<.+?>", "");
                } catch (Exception x) {
                }
        }

        // Empty or one-character headers are treated as absent.
        if (Header.length() > 1) {
            holder.Header.setText(Header);
            holder.Header.setTypeface(tf);
            holder.Header.setVisibility(View.VISIBLE);
        }

        if (Header.length() > 1) {
            try {
                // The header text is removed from the body so it is not shown twice, and line
                // breaks are dropped.
                this.Verses = worldpopulationlist.get(i).getPopulation().replaceAll(Header, "").replaceAll("\n", "").trim();
            } catch (Exception x) {
            }
        } else
            this.Verses = worldpopulationlist.get(i).getPopulation().trim();

        try {
            // MarcarVerses also sets TieneComentario, which the touch-listener check below reads;
            // on failure (a chapter with no comments) Verses keeps the text without its header.
            this.Verses = MarcarVerses(worldpopulationlist.get(i).getCountry(), Verses);
        } catch (Exception x) {
        }

        holder.population.setGravity(Gravity.TOP);
        // ImageGetter turns the note image tags that MarcarVerses inserted into the note2
        // drawable.
        holder.population.setText(Html.fromHtml(Verses, new ImageGetter(), null));
        holder.population.setLinksClickable(true);

        try {
            // Only rows whose text received a comment link get the listener.
            if (this.TieneComentario == true) {
                holder.population.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        TextView widget = (TextView) v;
                        CharSequence text = widget.getText();
                        Spannable buffer = Spannable.Factory.getInstance().newSpannable(text);
                        int action = event.getAction();
                        boolean handled = false;

                        // Returning true on DOWN lets the UP event reach this listener too.
                        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {

                            // Converts the touch point to text coordinates by removing padding and
                            // adding scroll, then asks the layout for the character offset under
                            // it.
                            int x = (int) event.getX();
                            int y = (int) event.getY();
                            x -= widget.getTotalPaddingLeft();
                            y -= widget.getTotalPaddingTop();
                            x += widget.getScrollX();
                            y += widget.getScrollY();
                            Layout layout = widget.getLayout();
                            int line = layout.getLineForVertical(y);
                            int off = layout.getOffsetForHorizontal(line, x);
                            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
                            URLSpan[] urls = buffer.getSpans(off, off, URLSpan.class);
                            if (urls.length != 0) {
                                // The comment screen opens only on UP, with the span's href passed
                                // as the LINK extra; touches outside a link return false so the
                                // view's own handling continues.
                                if (action == MotionEvent.ACTION_UP) {
                                    System.out.println("Click link2 " + urls[0].getURL());

                                    Intent i = new Intent(context, ActivityComentarioBiblicos.class);
                                    i.putExtra("LINK", urls[0].getURL());
                                    context.startActivity(i);
                                }

                                handled = true;
                            }
                        }

                        return handled;
                    }
                });
            }
        } catch (Exception x) {
        }

        // cargar bookmarks personalizables
        int IDVersiculoActual = worldpopulationlist.get(i).getFlag();
        // Read on every bind, so a change to the stored idModoNoche takes effect when rows rebind.
        int IDModoNoche = context.getSharedPreferences("ModoNoche", Context.MODE_PRIVATE).getInt("idModoNoche", 0);
        Marcadores idbk = new Marcadores(context);
        // Marker and note lookups both use getFlag(); a note counts as present when the returned
        // note ID equals that same value.
        int id = idbk.GetIDMarcador(IDVersiculoActual);
        NotasBiblicas ChapterNotes = new NotasBiblicas(context);
        int idnota = ChapterNotes.GetIDNotas(IDVersiculoActual);
        Boolean Cargar = false;

        // Resets the icon for recycled rows; it stays hidden unless the bookmark or note checks
        // below show it.
        holder.flag.setImageResource(R.drawable.favorito);
        holder.flag.setVisibility(View.GONE);

        // When idModoNoche is 20, rows use white text on a transparent background and switch to
        // black text when marked; otherwise the text is always black.
        if (IDModoNoche == 20) {
            // color texto
            holder.population.setTextColor(Color.WHITE);
            // Color verso
            holder.population.setBackgroundColor(Color.TRANSPARENT);

            // Icon choice: a bookmark alone keeps favorito, a note alone shows notas3, and both
            // show notasyfavoritos; Cargar records the bookmark-plus-note case for the note check
            // below.
            if (MainFragment.GetIdBookMark(IDVersiculoActual, context)) {
                if (idnota == IDVersiculoActual) {
                    holder.flag.setImageResource(R.drawable.notasyfavoritos);
                    Cargar = true;
                }
                holder.flag.setVisibility(View.VISIBLE);
            }

            if (id > 0) {
                holder.population.setTextColor(Color.BLACK);
                // The first two digits of the marker ID pick one of four fixed backgrounds, e.g.
                // 2045 gives "20" and the second color; any other prefix keeps the transparent
                // background.
                String color = String.valueOf(id);
                color = color.substring(0, 2);

                if (color.equalsIgnoreCase("10")) {
                    holder.population.setBackgroundColor(Color.parseColor("#FCD6C8"));
                }

                if (color.equalsIgnoreCase("20")) {
                    holder.population.setBackgroundColor(Color.parseColor("#c7fbfd"));
                }

                if (color.equalsIgnoreCase("30")) {
                    holder.population.setBackgroundColor(Color.parseColor("#BBFCDF"));
                }

                if (color.equalsIgnoreCase("40")) {
                    holder.population.setBackgroundColor(Color.parseColor("#f5f699"));
                }
            }

            if (idnota == IDVersiculoActual) {

                if (Cargar) {
                    holder.flag.setImageResource(R.drawable.notasyfavoritos);
                } else {
                    holder.flag.setImageResource(R.drawable.notas3);
                }
                holder.flag.setVisibility(View.VISIBLE);
            }

            // The row at libreria.getSelectRow() is drawn bold italic; other rows return to normal
            // style with colors reapplied from the marker state.
            if (libreria.getSelectRow() == i) {
                holder.population.setTypeface(null, Typeface.BOLD_ITALIC);
            } else {
                holder.population.setTypeface(null, Typeface.NORMAL);
                if (id > 0) {
                    holder.population.setTextColor(Color.BLACK);
                } else {
                    holder.population.setTextColor(Color.WHITE);
                    holder.population.setBackgroundColor(Color.TRANSPARENT);
                }
            }


        } else {

            holder.population.setTextColor(Color.BLACK);
            holder.population.setBackgroundColor(Color.TRANSPARENT);

            if (MainFragment.GetIdBookMark(IDVersiculoActual, context)) {
                if (idnota == IDVersiculoActual) {
                    holder.flag.setImageResource(R.drawable.notasyfavoritos);
                    Cargar = true;
                }
                holder.flag.setVisibility(View.VISIBLE);
            }

            if (id > 0) {

                String color = String.valueOf(id);
                color = color.substring(0, 2);

                if (color.equalsIgnoreCase("10")) {
                    holder.population.setBackgroundColor(Color.parseColor("#FCD6C8"));
                }

                if (color.equalsIgnoreCase("20")) {
                    holder.population.setBackgroundColor(Color.parseColor("#c7fbfd"));
                }

                if (color.equalsIgnoreCase("30")) {
                    holder.population.setBackgroundColor(Color.parseColor("#BBFCDF"));
                }

                if (color.equalsIgnoreCase("40")) {
                    holder.population.setBackgroundColor(Color.parseColor("#f5f699"));
                }
            }

            if (idnota == IDVersiculoActual) {
                if (Cargar) {
                    holder.flag.setImageResource(R.drawable.notasyfavoritos);
                } else {
                    holder.flag.setImageResource(R.drawable.notas3);
                }

                holder.flag.setVisibility(View.VISIBLE);
            }

            if (libreria.getSelectRow() == i) {
                holder.population.setTypeface(null, Typeface.BOLD_ITALIC);
            } else {
                holder.population.setTypeface(null, Typeface.NORMAL);
            }


        }
    }

    /**
     * Falls back to the verse_text size of a freshly inflated row, in pixels as
     * TextView.getTextSize() reports it, when no positive size is stored.
     */
    public float getFontSize() {
        if (verseFontSize > 0) {
            return verseFontSize;
        } else {
            View vi = inflater.inflate(R.layout.listview_item, null);
            TextView textView = (TextView) vi.findViewById(R.id.verse_text);
            return textView.getTextSize();
        }
    }

    /**
     * Kept in memory only; rows pick it up the next time getView runs.
     */
    public void setFontSize(float fontSize) {
        this.verseFontSize = fontSize;
    }

    @Override
    public void remove(WorldPopulation object) {
        // Removes the item from the list passed to the constructor and notifies so the rows
        // rebind.
        worldpopulationlist.remove(object);
        notifyDataSetChanged();
    }

    public List<WorldPopulation> getWorldPopulation() {
        return worldpopulationlist;
    }

    /**
     * Flips the position's state: an unselected position becomes true and a selected one is
     * deleted.
     */
    public void toggleSelection(int position) {
        selectView(position, !mSelectedItemsIds.get(position));
    }

    public void removeSelection() {
        // Replaces the array rather than clearing it, so an array returned earlier by
        // getSelectedIds keeps its old entries.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public void selectView(int position, boolean value) {
        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    /**
     * Draws a rounded rectangle behind each line of textToDisplay, sized from the view's left
     * padding. With padding 16, the box reaches 8 px left and right of the text, 4 px above the
     * line top and 8 px below top plus text size, with an 8 px corner radius.
     */
    static public void setTitleTextWithSpan(final TextView txv, final int backgroundColor, final String textToDisplay, final float corners) {
        int padding = txv.getPaddingLeft();
        int halfPadding = padding / 2;

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(textToDisplay);

        // color background span with indicated background Color, padding, line spacing and corner rounding.
        final class ColoredBackgroundSpanWithPadding implements LineBackgroundSpan {
            private int backgroundColor;
            private int padding;
            private RectF rect;
            private float corners;

            public ColoredBackgroundSpanWithPadding(int backgroundColor, int padding, final float corners) {
                this.backgroundColor = backgroundColor;
                this.padding = padding;
                this.corners = corners;
                rect = new RectF();
            }

            @Override
            public void drawBackground(Canvas canvas, Paint paint,
                                       int left, int right, int top, int bottom, int baseline,
                                       CharSequence text, int start, int end, int lineNumber) {

                // Width is measured per line so each box fits its own line; the paint color is
                // saved and restored so the glyphs still draw in their normal color.
                int width = Math.round(paint.measureText(text, start, end));
                int paintColor = paint.getColor();

                rect.set(left - padding / 2,
                        top - padding / 4,
                        left + width + padding / 2,
                        top + txv.getTextSize() + padding / 2);

                paint.setColor(backgroundColor);
                canvas.drawRoundRect(rect, corners, corners, paint);

                paint.setColor(paintColor);
            }
        }
        ;

        spanBuilder.setSpan(new ColoredBackgroundSpanWithPadding(backgroundColor, padding, halfPadding), 0, textToDisplay.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        txv.setShadowLayer(padding, 0f, 0f, 0);

        txv.setText(spanBuilder, TextView.BufferType.SPANNABLE);
    }

    public String MarcarVerses(String Capitulo, String Verso) {

        this.TieneComentario = false;
        // The chapter comes from the first comment, e.g. chapter 3 and verse "16" give "3:16". An
        // empty ListComentarios throws here after TieneComentario has been reset to false, which
        // leaves the row without a link listener.
        String ChapterVerse = ListComentarios.get(0).getChapter() + ":" + Capitulo;
        if (this.CapitulosVersiculosValidos.contains(ChapterVerse.trim())) {
            for (ComentariosBiblicos c : this.ListComentarios) {
                if (c.getChapterAndVerse().trim().equalsIgnoreCase(ChapterVerse.trim())) {
                    String tag = " <a href='" + c.getLink() + "'><img src=\"notas.png\"></a> ";
                    // Position 0 places the tag inside the text where the comment's Texto is
                    // found, case-insensitively, at index plus length minus one: for "dios es
                    // amor" with Texto "amor", index 8 gives offset 11, before the final "r". Any
                    // other position puts the tag in front of the verse.
                    if (c.getPosicion() == 0) {
                        String Texto = c.getTexto();
                        int index = Verso.toLowerCase().indexOf(Texto.trim().toLowerCase());
                        StringBuffer sb = new StringBuffer(Verso);
                        if (index >= 0) {
                            Verso = String.valueOf(sb.insert(index + c.getTexto().length() - 1, tag));
                        }
                    } else {
                        Verso = tag + Verso;
                    }
                    // Set for every matching comment even when Texto was not found, and several
                    // matching comments each add their own tag.
                    this.TieneComentario = true;
                }
            }
        }
        return Verso;

    }

    private class ImageGetter implements Html.ImageGetter {
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            // Only the "notas.png" source yields a drawable, bounded to its intrinsic size; any
            // other source returns null.
            if (source.equals("notas.png")) {
                drawable = context.getResources().getDrawable(R.drawable.note2);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            return drawable;
        }
    }
}
