/*
 * Builds the same FreeLing3 tagger for English as the basic English class, with an identical
 * denormalizer.
 */
package com.jaldanor.nlp.posTagging;

import javax.naming.ServiceUnavailableException;

public class FreeLingBioNerEnglishPosTagger extends FreeLing3PosTagger implements FreeLingConfig {

    
    public  FreeLingBioNerEnglishPosTagger() throws ServiceUnavailableException {
        super("en",new FreeLingEnglishTokenDenormalizer());
    }

    
   
}
