/*
 * Runs a calculator with a scrolling history: keys append text to an input line, and "=" evaluates
 * that line and pushes the expression and its answer up into the history. The history is a fixed
 * array of 128 strings whose last slot is the input line. shiftDisp moves every row up one slot,
 * and updateDisp renders all rows as HTML in a WebView, each row as a link so that tapping it
 * appends that row's text to the input. Evaluation runs solve → math2 (+, -) → math1 (*, /) →
 * math0 (unary minus, numbers, parentheses) → getNum, and all of them advance one shared MData
 * cursor.
 */
package com.alsatra.pulmtools;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class Calculator extends CalcActivity {
    /**
     * History rows, oldest first; the last slot is the line being typed, and an empty string means
     * a blank row.
     */
    String [] disp;
    /**
     * Per-row flag that puts the row at the right edge when rendered; shiftDisp moves it together
     * with its row in disp.
     */
    boolean [] rightAligned;
    /**
     * Index of the input line. It starts at the last slot, and the "=" handler brings it back
     * there, so between clicks it is always 127.
     */
    int current;
    ScrollView scrollView;
    TableLayout table;

    @Override
    public void startMainMenu() {
        disp = new String[128];
        rightAligned = new boolean[disp.length];
        // Every row gets "" so later code can call length() and += on any row.
        for( int z=0; z < disp.length; z++ ) {
            disp[z] = "";
            rightAligned[z] = false;
        }

        // Only the input line starts right-aligned; history rows keep the flags they carry as they
        // shift up.
        rightAligned[rightAligned.length-1] = true;
        current = disp.length-1;

        LinearLayout lLayout = new LinearLayout(this);
        lLayout.setOrientation(LinearLayout.VERTICAL);
        lLayout.setFitsSystemWindows(true);

        scrollView = new ScrollView(this);
        // TableRow.LayoutParams extends LinearLayout.LayoutParams, so the weight of 1.0 lets the
        // history take the height that the key table leaves.
        scrollView.setLayoutParams(
                new TableRow.LayoutParams(
                        LayoutParams.FILL_PARENT,
                        LayoutParams.WRAP_CONTENT,
                        1.0f ) );

        LinearLayout sLayout = new LinearLayout(this);

        scrollView.addView(sLayout);
        table = new TableLayout(this);
        lLayout.addView(scrollView);
        lLayout.addView(table);

        resultView = new WebView(this);
        resultView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        resultView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // links of the form irt://<row> append that row to the current line
                if( url.startsWith("irt://") ) {
                    int loc = Integer.parseInt( url.substring(6, url.length() ));
                    disp[current] += disp[loc];
                    updateDisp();
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        updateDisp();
        sLayout.addView( resultView );
        setContentView(lLayout);

        TableRow row0 = new TableRow(this);
        key( "/", row0 );
        key( "*", row0 );
        key( "(", row0 );
        key( ")", row0 );
        // Clear empties only the input line; the history is untouched.
        Button clearBtn = this.addButton(
                this, "clear", row0,
                new OnClickListener() { public void onClick(View v) {
                    disp[current] = "";
                    updateDisp();
                }});
        clearBtn.setLayoutParams( new TableRow.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT,
                1.0f ) );
        table.addView( row0 );

        TableRow row1 = new TableRow(this);
        key( "7", row1 );
        key( "8", row1 );
        key( "9", row1 );
        Button lastBtn = this.addButton(
                this, "Last", row1,
                new OnClickListener() { public void onClick(View v) {
                    // current-1 is the row just above the input, which after "=" holds the answer,
                    // so this appends the last result.
                    disp[current] += disp[current-1];
                    updateDisp();
                }});
        lastBtn.setLayoutParams( new TableRow.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT,
                1.0f ) );
        this.addBlank( row1 );
        table.addView( row1 );

        TableRow row2 = new TableRow(this);
        key( "4", row2 );
        key( "5", row2 );
        key( "6", row2 );
        key( "-", row2 );
        symKey("Pi", "3.14159265359", row2 );
        table.addView( row2 );

        TableRow row3 = new TableRow(this);
        key( "1", row3 );
        key( "2", row3 );
        key( "3", row3 );
        key( "+", row3 );
        symKey("e", "2.71828183", row3 );
        this.addBlank( row3 );
        table.addView( row3 );

        TableRow row4 = new TableRow(this);
        key( "0", row4 );
        key( ".", row4 );
        Button eqBtn = this.addButton(
                this, "=", row4,
                new OnClickListener() { public void onClick(View v) {
                    // The expression is captured before any shifting moves it out of the current
                    // slot.
                    String expr = disp[current];
                    current++;
                    // Because current starts at the last slot, this branch runs on every press:
                    // the history moves up one and current returns to the last slot, leaving the
                    // typed expression one row up.
                    if( current == disp.length ) {
                        shiftDisp();
                        current--;
                    }
                    double ans = solve( expr );
                    // Two more shifts, with the answer written between them, leave from the bottom
                    // an empty input, the answer, a blank row and then the expression. For
                    // example, 2+3 ends as rows 124 "2+3", 125 "", 126 "5.0", 127 "".
                    shiftDisp();
                    disp[current] = ""+ans;
                    rightAligned[current] = false;
                    shiftDisp();
                    // shiftDisp does not reset the last flag, so it still holds the false written
                    // above; this makes the new input line right-aligned again.
                    rightAligned[current] = true;
                    updateDisp();
                }});
        eqBtn.setLayoutParams(
                new TableRow.LayoutParams(
                        LayoutParams.FILL_PARENT,
                        LayoutParams.WRAP_CONTENT,
                        1.0f ) );
        Button delBtn = this.addButton(
                this, "del", row4,
                new OnClickListener() { public void onClick(View v) {
                    // On an empty line, del only redraws.
                    if( disp[current].length() > 0 )
                        disp[current] = disp[current].substring(0, disp[current].length()-1 );
                    updateDisp();
                }});
        delBtn.setLayoutParams( new TableRow.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT,
                1.0f ) );
        this.addBlank( row4 );
        table.addView( row4 );
    }

    /**
     * Drops row 0, copies each row and its flag up one slot, and empties the last string while
     * leaving the last flag as it was, so callers set that flag themselves. The null check covers
     * calls made before startMainMenu allocates disp.
     */
    void shiftDisp() {
        if( disp != null ) {
            for( int i=0; i < disp.length-1; i++ ) {
                disp[i] = disp[i+1];
                rightAligned[i] = rightAligned[i+1];
            }
            disp[ disp.length-1] = "";
        }
    }

    void updateDisp() {
        String t = "<html><body bgcolor=white text=black link=black vlink=black>";
        if( disp != null ) {
            for( int z=0; z < disp.length; z++ ) {
                if( disp[z].length() < 1 )
                    t += "<br>";
                else {
                    if( !rightAligned[z] )
                        t += "<p><a href=\"irt://"+z+"\" STYLE=\"text-decoration:none\">"+disp[z]+"</a></p>";
                    else t += "<p align=right><a href=\"irt://"+z+"\" STYLE=\"text-decoration:none\">"+disp[z]+"</a></p>";
                }
            }
        }

        t += "</body></html>";
        resultView.loadData(t, "text/html", "utf-8");
        // ScrollView clamps scrollTo to its range, so twice the WebView's bottom lands at the end,
        // on the newest rows.
        int h = resultView.getBottom();
        scrollView.scrollTo(0, 2*h);
    }

    /**
     * Parse cursor shared by the math methods: the expression bytes and the index of the next
     * unread byte; cur() reads that byte without advancing.
     */
    private class MData {
        int pos;
        byte [] bytes;
        byte cur() { return bytes[pos]; }
    }


    /**
     * Reads an unsigned decimal number starting at dat.pos and leaves pos on the first byte after
     * it. Integer digits accumulate in v; after '.', fractional digits accumulate in p while dp
     * grows by 10 per digit. For "3.25", v is 3, p is 25 and dp is 100, giving 3 + 0.25.
     */
    public static double getNum(MData dat ) {
        int np = dat.pos;
        byte [] ns = dat.bytes;
        int len = ns.length;
        double v = 0.0;
        double p = 0.0;
        double dp = 0.0;
        while( np < len ) {
            double c = ns[np];
            // 48 to 57 are the ASCII codes for '0' to '9', and 46 is '.'.
            if( c >= 48 && c <= 57 ) {
                v *= 10.0;
                v += (c-48);
            } else if( c == 46 ) {
                // decimal found
                np++;
                dp = 1.0;
                while( np < len ) {
                    c = ns[np];
                    if( c >= 48 && c <= 57 ) {
                        p *= 10;
                        p += (c-48);
                        dp *= 10.0;
                    }
                    else break;
                    np++;
                }
                p /= dp;
                v += p;
                Log.w("calc", "vd: "+p+" dp: "+dp );
                break;
            } else
                break;
            np++;
        }

        dat.pos = np;
        return v;
    }

    /**
     * Highest-precedence operand. A leading '-' negates whatever operand follows, so "--4" gives
     * 4. A digit starts a number, and '(' starts a full sum. At the end of the input it returns
     * 0.0.
     */
    double math0( MData dat ) {
        if( dat.pos >= dat.bytes.length )
            return 0.0;
        else if( dat.cur() == '-' ) {
            dat.pos++;
            return -math0(dat);
        } else if( dat.cur() >= 48 && dat.cur() <= 57 ) {
            return getNum( dat );
        } else if( dat.cur() == '(' ) {
            // Skips '(', evaluates the whole sum inside, then steps over one byte, the closing
            // parenthesis.
            dat.pos++;
            double v = math2(dat);
            dat.pos++;
            return v;
        }
        // Any other byte yields 0.0 without advancing, so the loops in math1 and math2 stop on it.
        return 0.0;
    }

    /**
     * Applies * and / left to right, so 8/2*3 is (8/2)*3 = 12. Division by zero follows double
     * arithmetic and gives Infinity or NaN.
     */
    double math1(MData dat) {
        double v = math0(dat);

        while( dat.pos < dat.bytes.length ) {
            byte opcode = dat.cur();

            if( opcode == '*' ) {
                dat.pos++;
                v *= math0(dat);
            } else if( opcode == '/' ) {
                dat.pos++;
                v /= math0(dat);
            } else break;
        }

        return v;
    }

    /**
     * Lowest precedence: each operand comes from math1, so 2+3*4 gives 2 + 12 = 14, and 8-2-1
     * evaluates left to right to 5. It stops at the first byte that is not + or -, such as ')',
     * and returns control to math0.
     */
    double math2( MData dat) {
        double v = math1(dat);

        while( dat.pos < dat.bytes.length ) {
            byte opcode = dat.bytes[dat.pos];
            if( opcode == '+' ) {
                dat.pos++;
                v += math1(dat);
            } else if( opcode == '-' ) {
                dat.pos++;
                v -= math1(dat);
            } else break;
        }
        return v;
    }

    /**
     * Appends a fixed string to the row that is current at click time, then redraws.
     */
    private class CharPush implements OnClickListener {
        String ch;
        CharPush( String s ) { ch = s; }

        public void onClick(View v) {
            disp[current] += ch;
            updateDisp();
        }
    }

    /**
     * The button's label is also the text it types, and its weight of 1.0 gives it a share of the
     * row width.
     */
    void key(String ch, TableRow row ) {
        Button btn = this.addButton(
                this, ch, row,
                new CharPush(ch) );

        btn.setLayoutParams( new TableRow.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT,
                1.0f ) );
    }

    /**
     * Shows name but types ch; Pi and e insert decimal digits so the parser sees an ordinary
     * number.
     */
    void symKey(String name, String ch, TableRow row ) {
        Button btn = this.addButton(
                this, name, row,
                new CharPush(ch) );
        btn.setLayoutParams(new TableRow.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT,
                1.0f ) );
    }

    /**
     * An empty cell with the same weight as a key, so it takes a share of the row width like a
     * button.
     */
    void addBlank( TableRow row ) {
        TextView tv = new TextView( this );
        tv.setLayoutParams( new TableRow.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT,
                1.0f ));
        row.addView( tv );
    }

    /**
     * Parses the string as a sum from position 0; parsing ends at the first byte the grammar
     * cannot use, and the value reached so far is returned.
     */
    double solve( String expr ) {
        MData dat = new MData();
        dat.bytes = expr.getBytes();
        dat.pos = 0;
        return math2(dat);
    }
}
