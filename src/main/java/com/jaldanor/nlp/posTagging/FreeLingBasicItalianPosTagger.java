/*
 * Fixes the shared FreeLing3 tagger to Italian, turning underscores in word forms back into
 * spaces.
 */
package com.jaldanor.nlp.posTagging;

import javax.naming.ServiceUnavailableException;

public class FreeLingBasicItalianPosTagger extends FreeLing3PosTagger implements FreeLingConfig {

    public FreeLingBasicItalianPosTagger() throws ServiceUnavailableException{
        super("it", new FreeLingItalianTokenDenormalizer());
    }
}
