package com.soltevo.admin;

import com.soltevo.gui.CmdText;

import java.awt.Font;
import java.util.StringTokenizer;

class VolCmdText extends CmdText{

  public VolCmdText(int ncols,int nrows,Font font) {
    super(ncols,nrows,font);
  }

  public void setText(String text) {
    super.setText(expandTabs(text));
  }
  
  String expandTabs(String ln){
    // Text with no tabs is returned as is, skipping the per-character rebuild.
    if(ln.indexOf('\t')==-1) return ln;
    String res="";
    
    // Newlines are returned as tokens so each line's column count restarts at 0.
    StringTokenizer mytok= new StringTokenizer(ln,"\n",true);
    while(mytok.hasMoreTokens()) {
	String s=mytok.nextToken();
	if( s.equals("\n") ) {
	    res+=s;
	    continue;
	}
	//'s' may have tabs...
	String expandedLine ="";
	//expand tabs into spaces, with tab stops every 8 columns
	for(int i=0;i<s.length();i++){
	    if(s.charAt(i)=='\t'){
		//tab char...
		do{
		    expandedLine+=' ';
		}while(expandedLine.length()%8 !=0);
	    }else{
		expandedLine+=s.charAt(i);
	    }
	}
	res+=expandedLine;
      }//end while
      return res;
  }//end method expandTabs

}
