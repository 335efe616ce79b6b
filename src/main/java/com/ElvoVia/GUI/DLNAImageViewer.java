package com.ElvoVia.GUI;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.ElvoVia.R;

import java.io.File;

import unnamed.ZoomImageView;

/**
 * Shows the image file named by the FILE_DESC extra in a zoomable view.
 */
public class DLNAImageViewer extends Activity
{
    private Bitmap bitmap;

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        //called when the configuration has changed
        if (this.bitmap != null && this.bitmap.isRecycled() == false)
        {
            // Frees the pixel memory at once, and the isRecycled check avoids recycling twice.
            this.bitmap.recycle();
            this.bitmap = null;
        }

        super.onConfigurationChanged(newConfig);
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //get the parameters
        String filePathAndName = this.getIntent().getStringExtra("FILE_DESC");
        if (!(new File(filePathAndName).exists()))
        {
            Toast.makeText(this, "Cannot open image!", Toast.LENGTH_SHORT).show();
            this.finish();
        }

        try
        {
            // decodeFile returns null when the file cannot be decoded, which the check below
            // catches.
            this.bitmap = BitmapFactory.decodeFile(filePathAndName);
        }
        catch (OutOfMemoryError exception)
        {
            // Asks the runtime to free memory before showing the message.
            System.gc();

            Toast.makeText(this, this.getResources().getString(R.string.dlna_viewer_image_out_of_memory), Toast.LENGTH_SHORT).show();
            this.finish();
        }

        if (this.bitmap == null)
        {
            Toast.makeText(this, this.getResources().getString(R.string.dlna_viewer_image_not_found), Toast.LENGTH_SHORT).show();
            this.finish();
        }

        ZoomImageView imgViewer = new ZoomImageView(this);

        // finish() does not leave onCreate, so this check keeps a null bitmap out of the view.
        if (this.bitmap != null)
        {
            imgViewer.setImageBitmap(this.bitmap);
            imgViewer.setMaxZoom(4f); // set the max zoom

            setContentView(imgViewer); //show the image viewer
        }
        else
        {
            this.finish();
        }
    }

    @Override
    public void onDestroy()
    {
        // Releases the bitmap once the activity is gone; the view draws it until then. Setting it
        // to null makes later calls skip it.
        if (this.bitmap != null && this.bitmap.isRecycled() == false)
        {
            this.bitmap.recycle();
            this.bitmap = null;
        }

        super.onDestroy();
    }
}
