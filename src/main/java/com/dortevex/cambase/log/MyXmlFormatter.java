/*
 * Re-serialises an XML string through an identity Transformer with indenting turned on, then
 * indents every line by seven tabs for MLog.xml. Any parse or transform failure comes out as a
 * FormatException that includes the input.
 */
package com.dortevex.cambase.log;

import com.elvishew.xlog.formatter.FormatException;
import com.elvishew.xlog.formatter.message.xml.XmlFormatter;
import com.elvishew.xlog.internal.SystemCompat;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class MyXmlFormatter implements XmlFormatter {
    private static final int XML_INDENT = 4;

    private String linePrefix = "" + "\t\t\t\t\t\t\t";

    public MyXmlFormatter()
    {
    }

    @Override
    public String format(String data) {
        // Null or blank input is rejected before any transformer is built.
        if (data == null || data.trim().length() == 0) {
            throw new FormatException("XML empty.");
        }
        String content;

        try {
            Source xmlInput = new StreamSource(new StringReader(data));
            StreamResult xmlOutput = new StreamResult(new StringWriter());
            // With no stylesheet, the transformer copies the input through unchanged except for
            // the output properties set next.
            Transformer transformer = TransformerFactory.newInstance()
                    .newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // Indent width is set through the Apache XSLT extension key, so the 4-space step
            // depends on the platform transformer reading it.
            transformer.setOutputProperty(
                    "{http://xml.apache.org/xslt}indent-amount",
                    String.valueOf(XML_INDENT));
            transformer.transform(xmlInput, xmlOutput);
            // A line break is added after the first ">" (the end of the XML declaration, when one
            // is written), then each line separator gets the tab prefix; replaceAll reads the
            // separator as a regex, and a plain newline matches itself.
            content = xmlOutput.getWriter().toString()
                    .replaceFirst(">", ">" + SystemCompat.lineSeparator)
                    .replaceAll(SystemCompat.lineSeparator, SystemCompat.lineSeparator + linePrefix);
        } catch (Exception e) {
            throw new FormatException("Parse XML error. XML string:" + data, e);
        }
        // The first line is never reached by the replacements, so it gets its prefix here.
        return linePrefix + content;
    }

}
