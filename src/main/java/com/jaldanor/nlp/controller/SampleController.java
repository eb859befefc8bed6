package com.jaldanor.nlp.controller;

import com.jaldanor.nlp.Constants;
import com.jaldanor.nlp.ner.EntityNameXTypeXCountXProbability;
import com.jaldanor.nlp.ner.FreeLingEnglishBasicNer;
import com.jaldanor.nlp.ner.FreeLingNer;
import com.jaldanor.nlp.ner.FreeLingSpanishBioNerNer;
import com.jaldanor.nlp.sentenceSplitting.OpenNlpSentenceSplitter;
import com.strategicgains.restexpress.Request;
import com.strategicgains.restexpress.Response;

import java.io.IOException;
import java.util.TreeSet;

import javax.naming.ServiceUnavailableException;

public class SampleController {

    public Object create(Request request, Response response) {
        // TODO: Implement me...
        return null;
    }

    public TreeSet<EntityNameXTypeXCountXProbability> read(Request request, Response response) throws IOException, ServiceUnavailableException {
        // Without a corpus in the URL, RestExpress answers 400 Bad Request with this text.
        String corpus = request.getUrlDecodedHeader(Constants.Url.TEXT_CORPUS, "No corpus supplied");
        String lang = request.getUrlDecodedHeader(Constants.Url.LANG, "No lang supplied");
        FreeLingNer ner;
        // Any other value, including "ES", selects the English recognizer.
        if(lang.equals("es")){
            ner = new FreeLingSpanishBioNerNer();
        }
        else{
            ner= new FreeLingEnglishBasicNer();
        }
        // A new recognizer and splitter are built for every request.
        ner.setSentenceSplitter(new OpenNlpSentenceSplitter());
        // The cast assumes recognize returns a TreeSet; any other Set type throws
        // ClassCastException.
        TreeSet<EntityNameXTypeXCountXProbability> entitySet=(TreeSet<EntityNameXTypeXCountXProbability>) ner.recognize(corpus);

        return entitySet;
    }

    public void update(Request request, Response response) {
        // TODO: Implement me...
        // The 204 response should return an empty response body.
        response.setResponseNoContent();
    }

    public void delete(Request request, Response response) {
        response.setResponseNoContent();
    }
}
