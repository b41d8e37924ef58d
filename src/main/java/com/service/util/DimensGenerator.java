/*
 * Command-line tool that reads dimens.xml from the working directory and writes three copies,
 * dimens_sw320.xml, dimens_sw360.xml and dimens_sw600.xml, in which every integer dimen value is
 * scaled by a fixed factor and rounded. Lines without a closing dimen tag are copied unchanged to
 * all three outputs, and main just runs generateDimens.
 */
package com.service.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class DimensGenerator {
    public static void generateDimens(){
        final String fileName = "dimens.xml";
        File file = new File(fileName);
        StringBuilder sw320Builder = new StringBuilder();
        StringBuilder sw360Builder = new StringBuilder();
        StringBuilder sw600Builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            System.out.println("生成不同分辨率：");
            reader = new BufferedReader(new FileReader(file));
            String tempString;
            while ((tempString = reader.readLine()) != null) {
                // Assumes one dimen per line with a two-character unit before the closing tag. For
                // <dimen name="a">10dp</dimen> the prefix is <dimen name="a">, the suffix is
                // dp</dimen>, and the value 10 becomes 8, 9 and 15 in the three outputs.
                if(tempString.contains("</dimen>")){
                    String prefix = tempString.substring(0, tempString.indexOf(">") + 1);
                    String suffix = tempString.substring(tempString.lastIndexOf("<") - 2);
                    // A non-integer value such as 1.5 throws NumberFormatException, which the
                    // IOException handler does not catch, so no output file is written.
                    int dimension = Integer.valueOf(tempString.substring(tempString.indexOf(">") + 1, tempString.lastIndexOf("<") - 2));

                    sw320Builder.append(prefix);
                    sw320Builder.append(Math.round(0.77858883f * dimension));
                    sw320Builder.append(suffix);
                    sw320Builder.append("\n");

                    sw360Builder.append(prefix);
                    sw360Builder.append(Math.round(0.8759124f * dimension));
                    sw360Builder.append(suffix);
                    sw360Builder.append("\n");

                    sw600Builder.append(prefix);
                    sw600Builder.append(Math.round(1.459854f * dimension));
                    sw600Builder.append(suffix);
                    sw600Builder.append("\n");
                }else{
                    sw320Builder.append(tempString);
                    sw320Builder.append("\n");

                    sw360Builder.append(tempString);
                    sw360Builder.append("\n");

                    sw600Builder.append(tempString);
                    sw600Builder.append("\n");
                }
            }
            // Outputs are written only after the whole input has been read, so a read error leaves
            // all three files untouched.
            reader.close();
            writeFile("dimens_sw320.xml", sw320Builder.toString());
            writeFile("dimens_sw360.xml", sw360Builder.toString());
            writeFile("dimens_sw600.xml", sw600Builder.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    public static void writeFile(String fileName, String content) {
        PrintWriter out = null;
        try {
            // FileWriter truncates any existing file, and println adds one more newline after
            // content that already ends with one.
            out = new PrintWriter(new BufferedWriter(new FileWriter(fileName)));
            out.println(content);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (out != null) {
            out.close();
        }
    }

    public static void main(String[] args) {
        generateDimens();
    }
}
