/*
 * Renders a header row by wrapping the ordinary row markup in one extra tag.
 */
package dynamic.web;

public class HtmlThead extends HtmlRow
{
    public HtmlThead(int colsCount) {
		super(colsCount);
	}

    public String createToString() {
        return HtmlStr.tagged(super.createToString(), decoded.substring(0, 5));
    }
    
    static private String decoded = "";
	// XOR-encoded string table
	static {char[] buf = decoded.toCharArray(); for (int i=0;i<5;i++){buf[i] ^= 0x1b;} decoded = String.copyValueOf(buf);}

}
