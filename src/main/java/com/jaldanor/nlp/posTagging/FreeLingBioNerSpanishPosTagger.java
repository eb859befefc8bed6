/*
 * Builds the FreeLing3 tagger for Spanish with the same language and denormalizer as the basic
 * Spanish class.
 */
package com.jaldanor.nlp.posTagging;

import javax.naming.ServiceUnavailableException;

public class FreeLingBioNerSpanishPosTagger extends FreeLing3PosTagger implements FreeLingConfig {
   
    public  FreeLingBioNerSpanishPosTagger() throws ServiceUnavailableException {
        super("es",new FreeLingSpanishTokenDenormalizer());
    }
}
