package com.brivovex.toury.network;

import com.octo.android.robospice.Jackson2SpringAndroidSpiceService;

import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * The service behind every API request: answers are read as JSON with Jackson 2, as the models'
 * annotations say, and post parameters are sent as a multipart form.
 */
public class TRJsonSpiceService extends Jackson2SpringAndroidSpiceService {

    @Override
    public RestTemplate createRestTemplate() {
        RestTemplate restTemplate = super.createRestTemplate();
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
        return restTemplate;
    }
}
