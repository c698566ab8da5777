/*
 * Feeds hand-built DAP documents through a namespace-aware SAX parser with an AdXmlParser handler,
 * then checks which AD elements come out as AdItems in the list handed to it. Valid banner, text
 * and HTML ads keep their fields, and ads with a missing URL, a bad colour or an unknown type are
 * dropped. Wrong collection names, or a root that is not DAP, leave the list empty.
 */
package net.daum.mobilead.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.InputSource;

@RunWith(RobolectricTestRunner.class)
public class AdXmlParserTest {

    private static ArrayList<AdItem> parse(String body) throws Exception {
        ArrayList<AdItem> ads = new ArrayList<AdItem>();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        // AdXmlParser appends each accepted ad to the list passed to its constructor.
        factory.newSAXParser().parse(new InputSource(new StringReader(body)), new AdXmlParser(ads));
        return ads;
    }

    private static String dap(String... ads) {
        // The version attribute on DAP ends up on every item, as the check on getVersion shows.
        StringBuilder body = new StringBuilder("<DAP version=\"2\">");
        for (String ad : ads) {
            body.append("<COLL name=\"MOBILEAD\"><AD>").append(ad).append("</AD></COLL>");
        }
        return body.append("</DAP>").toString();
    }

    /**
     * The &amp; entity arrives decoded, so the stored curl holds a plain ampersand.
     */
    private static final String BANNER =
            "<type>B</type><curl>http://c?a=1&amp;b=2</curl><image>http://i.png</image>";
    private static final String TEXT =
            "<type>T</type><curl>http://c</curl><text>hi</text><turl>http://t</turl>";

    @Test
    public void validAdsComeOutWithTheirFields() throws Exception {
        ArrayList<AdItem> ads = parse(dap(BANNER,
                TEXT + "<bgcolor>#FFFFFF</bgcolor><txcolor>#000000</txcolor>",
                "<type>H</type><html>&lt;b&gt;ad&lt;/b&gt;</html>"));
        assertEquals(3, ads.size());
        assertEquals("http://c?a=1&b=2", ads.get(0).getCurl());
        assertEquals("http://i.png", ads.get(0).getImage());
        assertEquals("2", ads.get(0).getVersion());
        assertEquals("hi", ads.get(1).getText());
        assertEquals("http://t", ads.get(1).getTurl());
        assertEquals(Integer.valueOf(Color.WHITE), ads.get(1).getBgColor());
        assertEquals(Integer.valueOf(Color.BLACK), ads.get(1).getTxColor());
        assertEquals("<b>ad</b>", ads.get(2).getHtml());
    }

    @Test
    public void invalidAdsAreDropped() throws Exception {
        // A banner without curl is dropped, as is a text ad whose colour cannot be parsed and an
        // ad of unknown type X; none of these makes the parse fail.
        assertTrue(parse(dap("<type>B</type><image>http://i.png</image>")).isEmpty());
        assertTrue(parse(dap(TEXT + "<bgcolor>nocolor</bgcolor><txcolor>#000000</txcolor>")).isEmpty());
        assertTrue(parse(dap("<type>X</type><curl>http://c</curl>")).isEmpty());
    }

    @Test
    public void documentWithoutMobileadOrClosedDapLeavesListEmpty() throws Exception {
        // Only COLL elements named MOBILEAD inside a DAP root produce ads.
        assertTrue(parse(dap(BANNER).replace("MOBILEAD", "OTHER")).isEmpty());
        assertTrue(parse("<R><COLL name=\"MOBILEAD\"><AD>" + BANNER + "</AD></COLL></R>").isEmpty());
    }
}
