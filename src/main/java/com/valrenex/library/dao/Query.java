/*
 * Describes one request: content type, HTTP method, object and method strings, a caching flag and
 * a list of parameters that processParameters hands to a Dao. Subclasses override prepareQuery and
 * fill the list through the protected add helpers; each processParameters call clears the Dao's
 * list and this one and runs prepareQuery again, so parameters are rebuilt from scratch every
 * time. BODY parameters go to the Dao as a request body tagged with the content type, and all
 * others go as named values.
 */
package com.valrenex.library.dao;

import java.util.ArrayList;

public class Query {
    /**
     * Defaults: no content type, a GET request, and caching on.
     */
    private ContentType contentType = ContentType.NONE;
    private RequestType requestType = RequestType.GET;
    private String object;
    private String method;
    private boolean cachingEnabled = true;
    
    /**
     * Refilled by prepareQuery on each processParameters call, so entries added directly are
     * discarded then.
     */
    public ArrayList<QueryParameter> qparams = new ArrayList<QueryParameter>();

    
    public enum ContentType {
    	NONE,
    	FORMDATA, 
    	JSON
    }

    public enum RequestType {
    	GET,
    	PUT,
    	POST,
    	DELETE
    }
    
    /**
     * Reset the dao parameter list and
     * pass this query's parameters to the dao
     *  
     */
    public void processParameters(Dao dao) {
    	if (dao != null) {
    		// Clearing both lists before prepareQuery keeps repeated calls from adding the same
    		// parameters twice.
    		dao.resetParameterList();
    		qparams.clear();
    		this.prepareQuery();
    	}
    	if (qparams != null) {
	    	for (QueryParameter param : qparams) {
	    		// A BODY parameter carries only an object, so it is passed whole; other types
	    		// carry a name and value.
	    		switch (param.getType()) {
	    		case BODY:
	    			dao.addRequestBody(this.getContentType(), param.getObject());
	    			break;
	    		default:
	            	dao.addParameter(param.getName(), param.getValue(), param.isUrlEncoded(), param.getType());
	    		}
	    	}
    	}
    }
    
    public RequestType getRequestType() {
		return requestType;
	}

	public void setRequestType(RequestType requestType) {
		this.requestType = requestType;
	}

	public ContentType getContentType() {
		return contentType;
	}

	public void setContentType(ContentType contentType) {
		this.contentType = contentType;
	}

	public String getObject() {
		return object;
	}

	public void setObject(String object) {
		this.object = object;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public boolean isCachingEnabled() {
		return cachingEnabled;
	}

	public void setCachingEnabled(boolean enableCaching) {
		this.cachingEnabled = enableCaching;
	}

	/**
	 * Hook for subclasses; the base query adds no parameters.
	 */
	protected void prepareQuery() {
    }

    /**
     * Used internally by addQueryParameter, addFormDataParameter, addBodyParameter.
     * 
     */
    private void addParameter(String name, String value, Object object, QueryParameter.ParameterType type) {
    	QueryParameter param = new QueryParameter();
    	param.setType(type);
		// A non-null object takes precedence and leaves name and value unset.
		if (object != null) {
			param.setObject(object);
		}
		else {
			param.setName(name);
			param.setValue(value);
		}
    	qparams.add(param);
    }
    
    
    /**
     * Add a parameter to the Body of the request
     * 
     */ 
    protected void addBodyParameter(Object object) {
    	this.addParameter(null, null, object, QueryParameter.ParameterType.BODY);
    }


    /**
     * Add a parameter to the Query of the request
     * 
     */ 
    protected void addQueryParameter(String name, String value) {
    	// The QUERY type is what makes processParameters send this as a named parameter rather
    	// than a body.
    	this.addParameter(name, value, null, QueryParameter.ParameterType.QUERY);
    }


    /**
     * Add a parameter to the FormData of the Body
     * 
     */ 
    protected void addFormDataParameter(String name, String value) {
    	this.addParameter(name, value, null, QueryParameter.ParameterType.FORMDATA);
    }
}
