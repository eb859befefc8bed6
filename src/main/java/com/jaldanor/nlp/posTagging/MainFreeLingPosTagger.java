/*
 * Command-line entry point: reads text from standard input up to the first empty line, tags it
 * with the BioNer tagger for "es" or "en", prints the token list and exits with 0.
 */
package com.jaldanor.nlp.posTagging;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import javax.naming.ServiceUnavailableException;

public class MainFreeLingPosTagger {
    
    public static void main(String[] args) {
        if (args.length != 1) {
            System.err.println("Arguments:");
            System.err.println("1) Two-letter language code");
            System.exit(1);
        }

        String language = args[0];
        String input = null;
        IPosTagger posTagger = null;

        try {
            // read data from standard input
            input = readStandardInput();
            // Any other language code exits with 1 before a tagger is built.
            if (language.equals("es")) {
                posTagger = new FreeLingBioNerSpanishPosTagger();
            } else if (language.equals("en")) {
                posTagger = new FreeLingBioNerEnglishPosTagger();
            } else {
                System.err.println("Unsupported language");
                System.exit(1);
            }

            // tag and print to stdout
            List<TaggedToken> taggedTokens = posTagger.tag(input);

            System.out.println(taggedTokens.toString());
            System.exit(0);

        } catch ( ServiceUnavailableException e ) {
            e.printStackTrace();
        }

        // Reached only after a ServiceUnavailableException has been caught, so that failure exits
        // with 1.
        System.exit(1);
    }

    static String readStandardInput(){
        String inputReturn = "";
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            String temp = "";
            // empty line indicates the end of text
            while ( (temp = in.readLine()) != null && temp.length() != 0 ) {
                inputReturn += temp;
            }

        } catch (IOException e) {
            // The I/O error is printed, and whatever was read so far is still returned.
            System.err.println(e);
        }
        return inputReturn;
    } 
}
