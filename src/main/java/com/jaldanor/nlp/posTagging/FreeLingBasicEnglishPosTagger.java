/*
 * Fixes the shared FreeLing3 tagger to English, with underscores in multiword forms turned back
 * into spaces.
 */
package com.jaldanor.nlp.posTagging;

import javax.naming.ServiceUnavailableException;

public class FreeLingBasicEnglishPosTagger extends FreeLing3PosTagger implements FreeLingConfig {

    
    public  FreeLingBasicEnglishPosTagger() throws ServiceUnavailableException {
        super("en",new FreeLingEnglishTokenDenormalizer());        
    }
    
}
