/*
 * Holds one apostrophe match found by the Bioner text normalizers: two captured name parts and the
 * apostrophe character tied to them. The normalizer stores it while normalizing and reads it back
 * later to rebuild the original spelling of tagged entities.
 */
package com.jaldanor.nlp.ner;

public class ApostrophesBean {

    String entity1;
    String apostrophe;
    String entity2;

    public ApostrophesBean(String entity1, String apostrophe, String entity2) {
        super();
        this.entity1 = entity1;
        this.apostrophe = apostrophe;
        this.entity2 = entity2;
    }

    public String getEntity1() {
        return this.entity1;
    }

    public void setEntity1(String entity1) {
        this.entity1 = entity1;
    }

    public String getApostrophe() {
        return this.apostrophe;
    }

    public void setApostrophe(String apostrophe) {
        this.apostrophe = apostrophe;
    }

    public String getEntity2() {
        return this.entity2;
    }

    public void setEntity2(String entity2) {
        this.entity2 = entity2;
    }

}
