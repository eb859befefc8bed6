/*
 * Prints a fixed greeting to standard output and does nothing else.
 */
package com.jaldanor.nlp.sentenceSplitting;

public class MainOpenNlpSentenceSplitter {
    public static void main(String[] args){
        System.out.println("Hello World");
    }
}
