/*
 * Holds one TCP port constant for each language and setup, numbered consecutively from 11000 to
 * 11004.
 */
package com.jaldanor.nlp.posTagging;

public interface FreeLingConfig {
    public  final static int freeLingBasicEnglishPort =11000;
    public  final static int freeLingBasicSpanishPort =11001;
    public  final static int freeLingBioNerEnglishPort=11002;
    public  final static int freeLingBioNerSpanishPort=11003;
    public  final static int freeLingBasicItalianPort = 11004;

}
