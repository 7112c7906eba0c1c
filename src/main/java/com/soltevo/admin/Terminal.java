/*
 * Emulates a character terminal in an AWT panel. A column-major char grid holds the screen,
 * inputChar writes into it at the cursor and scrolls, and paint draws the selection highlight,
 * then the cursor, then the characters. Key presses leave as single bytes through the lazily
 * created TerminalInputStream, while bytes written to TerminalOutputStream come back in through
 * inputChar. layout calls reshape to fit the grid to the panel, keeping what fits, and mouse down,
 * drag and up mark a cell range that getPaintSelection either highlights or returns as text.
 */
package com.soltevo.admin;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

/** Display / Interact using a tty-like terminal
 */
public class Terminal extends Panel {
	Component _parent; // parent component
	Color _fgColor = Color.black;
	Color _bgColor = new Color(240, 240, 240);
	Color _flashColor = Color.blue;
	Color _cursorColor = new Color(128, 128, 255);
	Color _selectColor = new Color(240, 220, 220);
	protected Font _font;
	protected FontMetrics _fontMetrics;

	static final int DEFAULT_COLS = 80;
	static final int DEFAULT_ROWS = 25;
	/**
	 * CR ('\n') only returns the cursor to column 0, while LINEFEED ('\r') is stored in its cell
	 * as a row-end marker that paint skips and selection text turns into a newline.
	 */
	static final char CR = '\n';
	static final char LINEFEED = '\r';
	static final char BACKSPACE = '\b';
	static final char SPACE = ' ';
	static final char CONTROLC = 0x03;
	static final char TAB = '\t';
	static final char EMPTY = ' ';


	protected boolean _localEcho = false;
	protected boolean _hasFocus = false;
	boolean _hasSelection = false;
	
	protected int _cellWidth;
	protected int _cellHeight;
	protected int _nRows = DEFAULT_ROWS;
	protected int _nCols = DEFAULT_COLS;
	protected int _col, _row; // cursor pos
	/**
	 * Indexed [column][row], so the column always comes first.
	 */
	protected char _screen[][];

	// These are set up on demand...
	TerminalInputStream	_is;
	TerminalOutputStream	_os;

	Dimension _selectStart = new Dimension();
	Dimension _selectStop = new Dimension();

	public Terminal(Component parent,Font font) {
		_parent = parent;
		setBackground(_bgColor);
		_font = font;
		setFont(_font);
		_fontMetrics = getFontMetrics(font);
		// Sized to the default 80 x 25 until the first layout calls reshape with the real panel
		// size.
		_screen = new char [_nCols][_nRows];
		clear();
	}

	public void close() {
		// Errors are ignored here, including on a stream that was never requested and is still
		// null.
		try { _is.close(); } catch(Throwable t) {}
		try { _os.close(); } catch(Throwable t) {}
		_is = null;
		_os = null;
	}

	public synchronized TerminalInputStream getInputStream() {
		if(_is == null) {
			_is = new TerminalInputStream(this);
		}
		return _is;
	}

	public synchronized TerminalOutputStream getOutputStream() {
		if(_os == null) {
			_os = new TerminalOutputStream(this);
		}
		return _os;
	}

	// In a frame of its own (no page size) the terminal is packed to DEFAULT_COLS x DEFAULT_ROWS cells;
	// reshape holds one column back.
	public Dimension preferredSize() {
		return new Dimension((DEFAULT_COLS + 1) * _fontMetrics.charWidth('a'), DEFAULT_ROWS * _fontMetrics.getHeight());
	}

	/**
	 * Rebuilds the grid from the panel size and the font's cell size, returning early while the
	 * panel still has zero size.
	 */
	void reshape() {
		Dimension size = size();
		if(size.width == 0 || size.height == 0) {
			return; // don't bother, we're not set up yet.
		}
		int cellWidth = _fontMetrics.charWidth('a');
		int cellHeight = _fontMetrics.getHeight();
		_cellWidth = cellWidth;
		_cellHeight = cellHeight;
		// compute rows and columns
		int nRows;
		int nCols;
		// One column is held back: an 810-pixel width with 9-pixel cells gives 90 - 1 = 89
		// columns, and a 600-pixel height with 15-pixel cells gives 40 rows.
		nCols = size.width / cellWidth - 1;
		nRows = size.height / cellHeight;
		// make a screen that big
		char scr[][] = new char  [nCols][];
		for(int i = 0; i < nCols; i++) {
			scr[i]=new char  [nRows];
			for(int j = 0; j < nRows; j++) {
				scr[i][j] = ' ';
			}
		}
		boolean doClear = false;
		if(_screen != null) {
			// copy as much of old screen as is possible
			int colsCopy = nCols;
			if(colsCopy > _nCols)
				colsCopy = _nCols;
			int rowsCopy = nRows;
			int rowOffs = 0;
			if(rowsCopy > _nRows) {
				rowsCopy = _nRows;
			} else {
				// since we throw off the oldest part of screen
				if(_row >= rowsCopy) {
					// When the grid shrinks to the cursor row or below it, the top rows are
					// dropped: going from 25 to 20 rows with the cursor on row 22 gives an offset
					// of 5, so new row 0 is old row 5.
					rowOffs = _nRows - rowsCopy;
				}
			}
			for(int i = 0; i < colsCopy; i++) {
				for(int j = 0; j < rowsCopy; j++) {
					scr[i][j] = _screen[i][j+rowOffs];
				}
			}
		} else {
			doClear = true;
		}
		_screen = scr;
		_nCols = nCols;
		_nRows = nRows;
		if(doClear) clear();
		// Now make sure the cursor is nice as well.
		if(_col >= _nCols) _col = _nCols - 1;
		if(_row >= _nRows) _row = _nRows - 1;
	}
	public void layout() {
		super.layout();
		reshape();
	}
	void notifyOpened() {
		inputChar("connection open");
		inputChar(LINEFEED);
		inputChar(CR);
	}
	void notifyClosed() {
		inputChar("connection closed");
		inputChar(LINEFEED);
		inputChar(CR);
	}
	/**
	 * Sleeps 100 ms on the calling thread, which is the event thread when called from handleEvent.
	 */
	void flash() {
		Dimension size = size();
		setBackground(_flashColor);
		repaint(0,0,size.width,size.height);
		try {Thread.sleep(100);}catch(Exception e) {}
		setBackground(_bgColor);
		repaint(0,0,size.width,size.height);
	}

	void clear() {
		for(int i = 0; i < _nCols; i++) {
			for(int j = 0; j < _nRows; j++) {
				_screen[i][j] = EMPTY;
			}
		}
		_row = 0; _col = 0;
		_selectStart = new Dimension();
		_selectStop = new Dimension();
		repaint(100);
	}

	/**
	 * Moves every row up one, blanks the bottom row and parks the cursor on it, leaving the column
	 * as it was.
	 */
	void shiftUp() {
		for(int i = 0; i < _nCols; i++) {
			for(int j = 1; j < _nRows; j++) {
				_screen[i][j-1] = _screen[i][j];
			}
		}
		for(int i = 0; i < _nCols; i++) {
			_screen[i][_nRows-1] = EMPTY;
		}
		_row = _nRows - 1;
	}


	void inputChar(String x) { // write a string
		char chunx[] = x.toCharArray();
		for(int i = 0; i < chunx.length; i++) {
			inputChar(chunx[i]);
		}
	}
	/**
	 * Only a column wrap or a LINEFEED advances the row, and reaching _nRows triggers one shiftUp.
	 */
	void inputChar(char x) { // act like char-by-char terminal
		if(x == CR) { // new line, simple, just reset cursor
			_col = 0;
		} else if(x == LINEFEED) { // mark end of row, move to next row
			// The marker is stored without moving the column, so the next row continues from the
			// same _col unless a CR follows.
			_screen [_col] [_row] = LINEFEED;
			_row++;
		} else if (x == TAB) { // substitute eight spaces
			// Each space takes the regular path, so a tab near the right edge wraps onto the next
			// row.
			for(int i = 0; i < 8; i++) {
				inputChar(SPACE);
			}
		} else if(x == BACKSPACE) {
			if(_col > 0) {
				_col--;
			}
		} else { // regular character
			_screen[_col][_row] = x;
			_col ++;
			if(_col >= _nCols) { // wrap to next row
				_col = 0;
				_row ++;
			}
		}
		if(_row == _nRows) { // scroll up
			shiftUp(); // kind of expensive, because terminals like to work
			// with lines, but this class prefers to think it all has been
			// flat-ened out chunx.
		}
		repaint(100);
	}

	/**
	 * Blocks until any earlier key byte has been read; _is must first be created through
	 * getInputStream, otherwise handleEvent catches the failure and flashes.
	 */
	void write(int c) throws IOException { // Write a character 
		_is.setData((byte) c);
	}

	public boolean handleEvent(Event e) {
		if(e.id == Event.KEY_PRESS) {
			try {
				_hasSelection = false;
				write(e.key);
				// With local echo the key is also drawn here, besides anything later written to
				// the output stream.
				if(_localEcho) { inputChar((char)e.key); }
			} catch (Exception ex) {
				flash();
				System.out.println(ex.toString());
			}
		} else if (e.id== Event.GOT_FOCUS) {
			_hasFocus = true;
			repaint(100);
		} else if (e.id == Event.LOST_FOCUS) {
			_hasFocus = false;
			repaint(100);
		} else if (e.id == Event.MOUSE_DOWN) { // init selection
			Dimension pos = mouseToScreen(e.x,e.y);
			_hasSelection = true;
			_selectStart.height = pos.height;
			_selectStart.width = pos.width;
			_selectStop.height = pos.height;
			_selectStop.width = pos.width;
			repaint(100);
		} else if (e.id == Event.MOUSE_UP) { // expand selection
			_hasSelection = true;
			Dimension pos = mouseToScreen(e.x,e.y);
			_selectStop.height = pos.height;
			_selectStop.width = pos.width;
			repaint(100);
		} else if(e.id == Event.MOUSE_DRAG) { // expand selection
			_hasSelection = true;
			Dimension pos = mouseToScreen(e.x,e.y);
			_selectStop.height = pos.height;
			_selectStop.width = pos.width;
			repaint(100);
		}
		return true;
	}

	/**
	 * Maps a pixel to a cell, with width holding the column and height the row: with 8-pixel cells
	 * x = 25 gives column 3, and points outside the grid clamp to its edges.
	 */
	private Dimension mouseToScreen(int x,int y) {
		Dimension pos = new Dimension(x / _cellWidth,y / _cellHeight);
		if(pos.width < 0) pos.width = 0;
		if(pos.width > _nCols - 1) pos.width = _nCols - 1;
		if(pos.height < 0) pos.height = 0;
		if(pos.height > _nRows - 1) pos.height = _nRows - 1;
		return pos;
	}

	void paintCursor(Graphics g) {
		g.setColor(_cursorColor);
		// The cursor box sits 2 pixels lower than fillCell boxes; it is always outlined and filled
		// only while the panel has focus.
		g.drawRect(_col * _cellWidth, _row * _cellHeight + 2, _cellWidth, _cellHeight);
		if(_hasFocus) {
			g.fillRect(_col * _cellWidth, _row * _cellHeight + 2, _cellWidth, _cellHeight);
		}
	}

	void fillCell(Graphics g,int row,int col) {
		g.fillRect(col * _cellWidth, row * _cellHeight,
			_cellWidth, _cellHeight);
	}

	String getSelection() {
		return getPaintSelection(null);
	}

	void paintSelection(Graphics g) {
		getPaintSelection(g);
	}

	// Paint selection with background color,
	// or, if g == null, return a string of selected text
	String getPaintSelection(Graphics g) {
		String result = "";
		if(!_hasSelection) {
			return result;
		}
		if(g != null) g.setColor(_selectColor);
		int startRow = _selectStart.height;
		int startCol = _selectStart.width;
		int stopRow = _selectStop.height;
		int stopCol = _selectStop.width;
		// Swapping by row makes start the upper end; on a single row the column order is sorted
		// out below.
		if(startRow > stopRow) {
			int swapRow = startRow;
			int swapCol = startCol;
			startRow = stopRow; startCol = stopCol;
			stopRow = swapRow; stopCol = swapCol;
		}
		// paint first row, Which runs to _nCols or to stopCol
		int firstRowStopCol = startRow == stopRow?stopCol:_nCols - 1;
		int firstRowStartCol = Math.min(startCol,firstRowStopCol);
		firstRowStopCol = Math.max(startCol,firstRowStopCol);
		for(int c = firstRowStartCol; c <= firstRowStopCol; c++) {
			if(g != null) { fillCell(g,startRow,c); }
			else {
				// In text mode a row-end marker ends this row's text with a newline and skips its
				// remaining cells.
				if(_screen[c][startRow] == LINEFEED) {
					result += '\n';
					break;
				}
				result = result + _screen [c] [startRow];
			}
		}
		if(startRow == stopRow)	{ return result; }
		// paint rows fully selected
		for(int r = startRow+1; r <= stopRow-1; r++) {
			for(int c = 0; c < _nCols; c++) {
				if(g != null) { fillCell(g,r,c); }
				else {
					if(_screen[c][r] == LINEFEED) {
						result += '\n';
						break;
					}
					result = result + _screen[c][r];
				}
			}
		}
		// paint last row
		int lastRow = stopRow;
		int lastRowStartCol = Math.min(stopCol,0);
		int lastRowStopCol = Math.max(stopCol,0);
		for(int c = lastRowStartCol; c <= lastRowStopCol; c++) {
			if(g != null) { fillCell(g,lastRow,c); }
			else {
				// On the last row a marker ends the whole selection.
				if(_screen[c][lastRow] == LINEFEED) {
					result += '\n';
					return result;
				}
				result = result + _screen[c][lastRow];
			}
		}
		return result;
	}

	public void paint(Graphics g) {
		// Highlight and cursor boxes are filled first so the characters are drawn over them.
		paintSelection(g);
		paintCursor(g);
		g.setColor(_fgColor);
		char c[] = new char [1];
		for(int col = 0; col < _nCols; col++) {
			for(int row = 0; row < _nRows; row++) {
				c[0] = _screen[col][row];
				if(c[0]!=Terminal.LINEFEED) {
					// drawChars takes a baseline, so row r is drawn at the bottom of its cell, at
					// (r + 1) * cellHeight.
					g.drawChars(c,0,1,col*_cellWidth,(row+1)*_cellHeight);
				}
			}
		}
	}


	/**
	 * Standalone run: opens an 800 x 600 frame with local echo on, then pairs standard input with
	 * the terminal's output stream and the terminal's key input stream with standard output.
	 */
	public static void main(String argv[]) {

		InputStream inputStream=null;
		PrintStream outputStream=null;

		try {
			inputStream = System.in;
			outputStream = System.out;
		} catch(Throwable x) {
			System.out.println(x.toString());
		}

		Frame f = new Frame();
		f.setTitle("Terminal");
		f.resize(800,600);
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gc = new GridBagConstraints();
		f.setLayout(gb);
		gc.fill = GridBagConstraints.BOTH;
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		Terminal term = new Terminal(f,new Font("courier",Font.PLAIN,12));
		term._localEcho = true;
		gb.setConstraints(term,gc);
		f.add(term); 
		f.show();

		new ReaderWriter(inputStream,term.getOutputStream());
		new ReaderWriter(term.getInputStream(),outputStream);

	}
}
