/*
 * Fixes the FreeLing3 tagger to Spanish; its denormalizer also contracts "de el" and "a el" in
 * word forms.
 */
package com.jaldanor.nlp.posTagging;

import javax.naming.ServiceUnavailableException;

public class FreeLingBasicSpanishPosTagger extends FreeLing3PosTagger  implements FreeLingConfig {
   
    public  FreeLingBasicSpanishPosTagger() throws ServiceUnavailableException {
        super("es",new FreeLingSpanishTokenDenormalizer());
    }



    
}
