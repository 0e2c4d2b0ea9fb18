package com.valrenex.library.dao;

public class ApiQuery extends Query
{
    
    public String apisecretname = "secret"; // name of the api key parameter
    public String apikeyvalue = ""; // api key value added to the request parameters
    
    public ApiQuery(String apikey)
    {
        this.apikeyvalue = apikey;
    }
    
    /**
     * The first argument replaces the default "secret" as the key's parameter name.
     */
    public ApiQuery(String apisecretname, String apikey)
    {
        this.apisecretname = apisecretname;
        this.apikeyvalue = apikey;
    }
    
    @Override
    public void processParameters(Dao processor)
    {
        super.processParameters(processor);
        // Runs after the base parameters, so the key is appended last, and it is URL-encoded as a
        // QUERY parameter through the default addParameter overload.
        processor.addParameter(this.apisecretname, this.apikeyvalue);
    }
}
