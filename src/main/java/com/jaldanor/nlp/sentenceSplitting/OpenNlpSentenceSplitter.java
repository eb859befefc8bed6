/*
 * Splits text into sentences with an OpenNLP SentenceDetectorME. A constructor either takes a
 * ready detector or loads a SentenceModel from a bundled binary resource, builds the detector,
 * then closes the stream. split relies on the detector set at construction and only turns the
 * CharSequence into a String before delegating.
 */
package com.jaldanor.nlp.sentenceSplitting;

import com.jaldanor.commonsHelpers.ResourceHelper;

import java.io.IOException;
import java.io.InputStream;

import opennlp.tools.sentdetect.SentenceDetectorME;
import opennlp.tools.sentdetect.SentenceModel;

public class OpenNlpSentenceSplitter  implements ISentenceSplitter{
    /**
     * Assigned only in the constructors and used by every split call.
     */
    private SentenceDetectorME sentenceDetectorME;
    /**
     * Each loading constructor reads this same resource.
     */
    private static final String englishSentenceDetectorModelPathName = "model.sentence.en.bin";
    /**
     * No model file is read; the given detector is used as is.
     */
    public OpenNlpSentenceSplitter(SentenceDetectorME sentenceDetectorME){
        this.sentenceDetectorME = sentenceDetectorME;
    }
    public OpenNlpSentenceSplitter() throws IOException {
        InputStream sentenceDetectorModelInputStream = ResourceHelper.openBinaryResource(this, englishSentenceDetectorModelPathName);
        sentenceDetectorME = new SentenceDetectorME(new SentenceModel(sentenceDetectorModelInputStream));
        // The stream is closed only after the model has been built from it.
        sentenceDetectorModelInputStream.close();
    }
    public OpenNlpSentenceSplitter(String language) throws IOException {
        InputStream sentenceDetectorModelInputStream = null;
        // Codes are matched exactly, so "EN" falls to the default branch and a null language
        // throws.
        if (language.equals("es")){
            sentenceDetectorModelInputStream = ResourceHelper.openBinaryResource(this, englishSentenceDetectorModelPathName); // TODO: SPANISH
        }else if(language.equals("en")){
            sentenceDetectorModelInputStream = ResourceHelper.openBinaryResource(this, englishSentenceDetectorModelPathName);
        }else{
            System.err.println("Unsupported language. Using English by default.");
            sentenceDetectorModelInputStream = ResourceHelper.openBinaryResource(this, englishSentenceDetectorModelPathName);
        }
        sentenceDetectorME = new SentenceDetectorME(new SentenceModel(sentenceDetectorModelInputStream));
        sentenceDetectorModelInputStream.close();
    }

    @Override
    public String[] split(CharSequence text) { return sentenceDetectorME.sentDetect(text == null ? null : text.toString());}

}
