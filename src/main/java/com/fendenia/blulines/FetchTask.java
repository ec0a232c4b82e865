/*
 * Downloads the text at a URL on an AsyncTask background thread and hands it to an AdHost on the
 * main thread. doInBackground passes its parameters to fetch, which uses only the first one as the
 * URL. onPostExecute then passes the result to deliver, which calls owner.onFetchResult.
 */
package com.fendenia.blulines;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/* this background task downloads text from a URL */
class FetchTask extends AsyncTask {
    final AdHost owner;

    FetchTask(AdHost owner){
        this.owner = owner;
    }


    protected String fetch(String... params){
        Logger.log(this, "doBG: " + params[0]);

        HttpURLConnection connection = null;
        InputStream is = null;
        String result = "";
        try {
            URL url = new URL(params[0]);
            connection = (HttpURLConnection)url.openConnection();

            // Only an HTTP 200 response is read; any other code returns the empty string.
            int resp_code = connection.getResponseCode();

            if (resp_code == HttpURLConnection.HTTP_OK){
                is = new BufferedInputStream(connection.getInputStream());
                if (is != null){
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    String line;
                    // readLine drops line breaks, so the lines are joined with no separator; e.g.
                    // a body of a, newline, b becomes ab.
                    while ((line = reader.readLine()) != null){
                        result += line;
                    }
                }
                is.close();
            }
            return result;
        } catch (MalformedURLException ex){
            ex.printStackTrace();
        } catch (IOException ex){
            ex.printStackTrace();
        } finally {
            // finally disconnects on success and on failure alike.
            if (connection != null){
                connection.disconnect();
            }
        }

        return result;
    }

    protected void deliver(String result){
        Logger.log(this, "result: " + result);
        owner.onFetchResult(result);

        super.onPostExecute(result);
    }
    @Override
    protected Object doInBackground(Object[] objects) {
        return fetch((String [])objects);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliver((String) result);
    }
}
