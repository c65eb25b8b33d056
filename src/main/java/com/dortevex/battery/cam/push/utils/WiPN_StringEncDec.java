package com.dortevex.battery.cam.push.utils;

import java.util.Arrays;
import java.util.Random;

public class WiPN_StringEncDec
{
    /*******************************************************************************
     * 
     * Function：iPN_StringEnc                                                          
     *                                                                      
     * Description：String encoding                                           
     *                                                                      
     * Parameters： pcPubKeyData -- Key, the first 16 bytes are used
     *              pcPlainData  -- Plain text
     *              pcEncData    -- Buffer of encoded text
     *              nBufLen      -- Buffer length
     *                                                                      
     * Return value：0 - Success，-1 - Failure                                         
     *                                                                      
     * Other notes：The output starts with a random value written as two letters (A~P, a~p),
     *              followed by two letters per plain byte.
     *                 
     ******************************************************************************/
    public int iPN_StringEnc(byte []pcPubKeyData, byte []pcPlainData, byte []pcEncData, int nBufLen) {
        
        String sSrcStr = new String(pcPlainData);
    
        int nRndPubKey;   /* Random public key */
        int[] cKeyData = new int[17];
        int nCnt;      /* Temp count */
        int nPlainDataLen;  /* Plain text length */
        int nTempRndKey = 0;
        int nTmp = 0;
        
        /* Check parameters */
        if(   nBufLen < ( pcPlainData.length * 2 + 3) )  
        {
            return -1;
        }
    
        /* Get key */
        for(nCnt=0;nCnt<16;nCnt++)
        {
            cKeyData[nCnt] = pcPubKeyData[nCnt];
        }
    
        /* Initialize random seeds  */ 
        Random random = new Random();
        long seed = System.currentTimeMillis();
        random.setSeed( seed );
        /* generate public key  */
        nRndPubKey = ( random.nextInt() & 2147483647 ) % 256; /* 0-255 Random number */

    
        /* Initialize memory*/
        Arrays.fill(pcEncData,(byte)0);
    
        /* Write the random public key */
        pcEncData[0] = (byte)( ( ( nRndPubKey & 0xf0 ) >> 4 ) + 0x41 ) ;      /*   A~P */
        pcEncData[1] = (byte)( ( nRndPubKey & 0x0f ) + 0x61 ) ;              /*   a~p */

        nPlainDataLen = pcPlainData.length;
    
        nTempRndKey = nRndPubKey;
        nTmp = 0;
        for(nCnt=0;nCnt<nPlainDataLen;nCnt++)
        {
            /* Pick which of the 16 key bytes to use */
            nTmp = ( nTempRndKey % 23 * nTempRndKey + nCnt ) % 16;

            /* Chain the previous value with the key byte and the plain byte */
            nTempRndKey = nTempRndKey ^ cKeyData[nTmp] ^ pcPlainData[ nCnt ];

            pcEncData[ nCnt * 2 + 2 ] = (byte)( ( ( nTempRndKey & 0xf0 ) >> 4 ) + 0x41 );     /*   A~P */
            pcEncData[ nCnt * 2 + 3 ] = (byte)( ( nTempRndKey & 0x0f ) + 0x61 );  /*   a~p */
        }
        
        /* the end */
        String sDesStr = new String( pcEncData );
        return 0;
    }
    
    /*******************************************************************************
     *                                                                      
     * Function：iPN_StringDnc                                                    
     *                                                                      
     * Description：Decode string                                                 
     *                                                                      
     * Parameters： pcPubKeyData -- Key, the first 16 bytes are used
     *              pcEncData    -- Encoded text, read up to the first 0 byte
     *              pcPlainData  -- Buffer of plain text
     *              nPlainBufLen -- Buffer length
     *                                                                      
     * Return value：0 - Success，-1 - Failure (bad length, too small buffer,
     *              or a decoded byte outside 0x20~0x7F)
     *                                                                   
     ******************************************************************************/
    public int iPN_StringDnc(byte []pcPubKeyData, byte []pcEncData, byte []pcPlainData, int nPlainBufLen){
        
        String sSrcStr = new String( pcEncData );
        int   cKeyData[] = new int[17];
        int   nCnt, nEncCharLen;
        int   nPlainLen;
        int   nNewRndPubKey; 
        int   nTempRndKey;
        int   nTmp;

        /* Test parameters */
        nEncCharLen = 0;
        for(nCnt=0;nCnt<pcEncData.length;nCnt++)
        {
            if(  pcEncData[ nCnt ]==0 )
            {
                break;
            }
            nEncCharLen ++;
        }
        nPlainLen = nEncCharLen / 2;
        /* If the buffer is not enough, do not decode */
        if(   nPlainBufLen < nPlainLen  ) 
        {
            return -1;
        }
    
        /* Encoded data always has an even length */
        if( 1 == ( nEncCharLen % 2 ) )
        {
            return -1; 
        }
    
        /* Get key */
        for(nCnt=0;nCnt<16;nCnt++)
        {
            cKeyData[nCnt] = pcPubKeyData[nCnt];
        }
    
        /* Initialize memory*/
        Arrays.fill(pcPlainData,(byte)0);
    
        /* Read the random public key */
        nTempRndKey = ( ( pcEncData[0] - 0x41 ) << 4 ) + (pcEncData[1] - 0x61);

        nTmp = 0;
        for(nCnt=0;nCnt<nPlainLen - 1;nCnt++ )
        {
            /* Pick which of the 16 key bytes to use */
            nTmp = ( nTempRndKey % 23 * nTempRndKey + nCnt ) % 16;
      
            /* Join the two letters back into one value (A~P high 4 bits, a~p low 4 bits) */
            nNewRndPubKey = ( ( pcEncData[ nCnt * 2 + 2 ] - 0x41 ) << 4 ) + ( pcEncData[ nCnt * 2 + 3 ] - 0x61 );
      
            pcPlainData[nCnt] = (byte)( nTempRndKey ^ ( cKeyData[nTmp] ^ nNewRndPubKey ) );
            /* Only printable characters are valid */
            if(  pcPlainData[nCnt] > 0x7f  ||  pcPlainData[nCnt] < 0x20  )
            {
                return -1;
            }

            nTempRndKey = nNewRndPubKey;
        }
        
        /* the end */
        String sDesStr = new String( pcPlainData );
        return 0;
    }
}
